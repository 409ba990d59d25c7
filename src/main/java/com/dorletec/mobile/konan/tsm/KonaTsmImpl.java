/*
 * Runs the TSM client operations for a secure element. Most public methods wrap their arguments in
 * a task, submit it to a five-thread pool and block on its Future. A "00" status counts as
 * success, any other status becomes a KonaNException carrying the parsed status, and an empty
 * result, interruption or task failure becomes code 2201. Requests that finish asynchronously
 * record the returned msgId, start a CardConnectionThread with the returned connection info and
 * schedule a GSM callback check on a second pool. The instance shares the polling flag, the msgIds
 * list, apduList and the current polling thread across these calls.
 */
package com.dorletec.mobile.konan.tsm;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dorletec.mobile.konan.card.KonaCardManager;
import com.dorletec.mobile.konan.card.KonaOneCard;
import com.dorletec.mobile.konan.keep.KonaNException;
import com.dorletec.mobile.konan.tsmproxy.HttpTsmProxy;
import com.dorletec.mobile.konan.tsmproxy.enums.AppletLifecycleType;
import com.dorletec.mobile.konan.tsmproxy.enums.GSMMResponseType;
import com.dorletec.mobile.konan.tsmproxy.enums.GSMRequestType;
import com.dorletec.mobile.konan.tsmproxy.enums.PushTokenType;
import com.dorletec.mobile.konan.tsmproxy.enums.SeLifeCycleType;
import com.dorletec.mobile.konan.tsmproxy.model.AppletListDTO;
import com.dorletec.mobile.konan.tsmproxy.model.AppletStatusDTO;
import com.dorletec.mobile.konan.tsmproxy.model.BaseResponseDTO;
import com.dorletec.mobile.konan.tsmproxy.model.CheckSEResultDTO;
import com.dorletec.mobile.konan.tsmproxy.model.DTO;
import com.dorletec.mobile.konan.tsmproxy.model.GSMResponseDTO;
import com.dorletec.mobile.konan.tsmproxy.model.SEStatusDTO;
import com.dorletec.mobile.konan.tsmproxy.model.TsmConnInfoDTO;
import com.dorletec.mobile.konan.util.Binary;
import com.dorletec.mobile.konan.util.PhoneUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManager;

/**
 * One instance holds the pools, request bookkeeping and mode flags used by every operation below.
 * apduList and pollingThread keep a single value each, so they describe only the most recent
 * request that set them.
 */
public class KonaTsmImpl extends KonaTsm {

    /**
     * Set once by either constructor; prepareTsmEnv hands it to HttpTsmProxy.getInstance.
     */
    String tsmAddress;
    String tsmAuthKey;
    /**
     * Used for the HttpTsmProxy instance and for PhoneUtil lookups of device id, phone number and
     * operator name.
     */
    Context context;
    /**
     * Holds five threads. Request methods submit one task and block on its Future, so at most five
     * callers can have a request running at the same time.
     */
    private ExecutorService executor; //풀을 열어 놓고 퓨쳐 태스크들을 수행.
    /**
     * Its three threads run the delayed CheckGsmCallbackTask and the NetworkWaitTask started next
     * to it in checkGsmCallback.
     */
    private ScheduledExecutorService scheduler;
    /**
     * The latest CardConnectionThread. startPollingThread calls stopPolling on the previous one
     * before replacing this reference.
     */
    CardConnectionThread pollingThread;
    /** The running polling thread, which stopConnection waits for; null once it has stopped. */
    Thread connectionThread;
    /**
     * CopyOnWriteArrayList because request methods append msgIds while notifyInternalError may
     * remove them from another thread. Each asynchronous request appends its id here before
     * polling starts.
     */
    List<String> msgIds;

    /**
     * registerSE branches on this flag. changeTsmOperation and setPolling are the only writers in
     * this class.
     */
    boolean polling = true;//true일때 폴링 동작 false 폴링 미동작
    /**
     * Within this class only changeWaitWork changes it.
     */
    boolean waitWork = false;//네트워크 대기 작업 동작 여부 true 대기 동작 false 미동작
    /**
     * Kept in step with the static HttpTsmProxy setting by setSSLEnable.
     */
    boolean sslEnable = true;
    /**
     * Stays null unless the four-argument constructor is used; prepareTsmEnv passes it to
     * HttpTsmProxy.getInstance.
     */
    KeyManager[] keyManagers = null;

    /**
     * checkGsmCallback clears this before it schedules its tasks.
     */
    boolean gsmCallbackIdle = true;
    /**
     * exchangeServiceData replaces it for each call, and notifyInternalError attaches its get()
     * value to the outgoing Message.
     */
    ApduArrayList apduList = new ApduArrayList();

    /**
     * 1. Thread pool 생성
     * 작업용 5개, 스케줄용 3개의 쓰레드 생성.
     * 2. tsm address와 api 인증키
     * @param context
     */
    public KonaTsmImpl(Context context, String tsmAddress, String tsmAuthKey) {
        this.context = context;
        // Each instance builds its own pools. Creating many instances therefore multiplies the
        // threads: five workers plus three schedulers per object.
        executor = Executors.newFixedThreadPool(5);
        scheduler = Executors.newScheduledThreadPool(3);
        // Must exist before any request runs, because every asynchronous request appends to it.
        msgIds = new CopyOnWriteArrayList<String>();
        this.tsmAddress = tsmAddress;
        this.tsmAuthKey = tsmAuthKey;
    }

    /**
     * 1. Thread pool 생성
     * 작업용 5개, 스케줄용 3개의 쓰레드 생성.
     * @param context
     * @param tsmAddress
     * @param tsmAuthKey
     * @param keyManagers
     */
    public KonaTsmImpl(Context context, String tsmAddress, String tsmAuthKey, KeyManager[] keyManagers) {
        this.context = context;
        executor = Executors.newFixedThreadPool(5);
        scheduler = Executors.newScheduledThreadPool(3);
        msgIds = new CopyOnWriteArrayList<String>();
        this.tsmAddress = tsmAddress;
        this.tsmAuthKey = tsmAuthKey;
        // Apart from this assignment the setup matches the three-argument constructor, so without
        // it keyManagers stays null.
        this.keyManagers = keyManagers;
    }


    /**
     * SeId list 와 동일한 형태로 받지만 SeId(cplc)에 해당하는 SE의 상태와 제조사를 받아 설정한 결과 리스트
     *
     * @param seid       SE CPLC list[] 를 특정 seDetail 리스트에 선언 순서대로 자신의 card Id(seid = cplc)와 type만 설정하여 보내야된다.
     * @return SEEligibility Status
     * @throws KonaNException
     */
    @Override
    public List<SeDetail> checkSeEligibility(List<SeDetail> seid)
            throws KonaNException {

        // The task gets the caller's list itself, and the matching loop below writes results into
        // those same SeDetail objects.
        CheckSeEligibilityCopyTask task = new CheckSeEligibilityCopyTask(this, seid);
        Future<CheckSEResultDTO> f = executor.submit(task);

        try {
            // Future.get blocks until the task ends and then returns the same stored result every
            // time. The repeated calls therefore do not rerun the request. A null result or null
            // status takes the 2201 branch.
            if (f.get() != null && f.get().getStatus() != null) {
                CheckSEResultDTO r = f.get();
                // Any status other than "00", compared case-insensitively, is thrown. The code is
                // the status passed through Binary.StringToInt with -1 as its second argument, and
                // the proxy's error text is used when present.
                if (!r.getStatus().equalsIgnoreCase("00")) {
                    throw new KonaNException(r.getErroMsg() == null ? "checkSeEligibility error" : r.getErroMsg(),
                            Binary.StringToInt(r.getStatus(), -1));
                }
                else{
                    List<SeDetail> results = new ArrayList<SeDetail>();
                    // Each returned SE is compared case-insensitively against every requested
                    // entry by id. Every match is updated, so duplicate ids in the request all
                    // receive the same values.
                    for (SEStatusDTO sd : r.getSeList()) {
                        String RetSeId = sd.getSeid();
                        String RetSepId = sd.getSepId();
                        String RetSepImage = sd.getSepImage();
                        SeLifeCycleType RetSeStatus = sd.getSeStatus();
                        for(SeDetail sList : seid){
                            if(RetSeId.equalsIgnoreCase(sList.getSeId())){
                                // Lifecycle mapping: ACTIVATED gives NOTREGISTERED when the
                                // entry's id type is CPLCN and ACTIVE otherwise. NONE gives NONE,
                                // and SUSPENDED or TERMINATED give NOTAVAILABLE. For example, an
                                // ICCID entry reported ACTIVATED becomes ACTIVE. Any other
                                // lifecycle value leaves the status as it was.
                                if(RetSeStatus == SeLifeCycleType.ACTIVATED){
                                    if(sList.getSeIdType() == com.dorletec.mobile.konan.tsmproxy.enums.SeIDType.CPLCN){
                                        sList.setSeStatus(com.dorletec.mobile.konan.tsmproxy.enums.SeStatus.NOTREGISTERED);
                                    }
                                    else{
                                        sList.setSeStatus(com.dorletec.mobile.konan.tsmproxy.enums.SeStatus.ACTIVE);
                                    }
                                }
                                else if(RetSeStatus == SeLifeCycleType.NONE){
                                    sList.setSeStatus(com.dorletec.mobile.konan.tsmproxy.enums.SeStatus.NONE);
                                }
                                else if(RetSeStatus == SeLifeCycleType.SUSPENDED || RetSeStatus == SeLifeCycleType.TERMINATED){
                                    sList.setSeStatus(com.dorletec.mobile.konan.tsmproxy.enums.SeStatus.NOTAVAILABLE);
                                }
                                // Manufacturer and image URL are copied for every matched id,
                                // including when the lifecycle branch left the status unchanged.
                                sList.setSeManufacturer(RetSepId);
                                sList.setSepImageUrl(RetSepImage);
                            }
                        }
                    }
                    // The returned list holds the caller's own objects in request order. An entry
                    // the server did not report keeps whatever status it had on input.
                    for(SeDetail sList : seid){
                        results.add(sList);
                    }
                    return results;
                }
            }
            else{
                // The message is the line number of the frame at index 3 of the current thread's
                // stack trace, with fixed code 2201.
                throw new KonaNException("" + Thread.currentThread().getStackTrace()[3].getLineNumber(), 2201);
            }
        } catch (InterruptedException e) {
            // An interrupted wait and a task that threw both end in the same 2201 form as an empty
            // reply, so the original cause is not attached.
            throw new KonaNException("" + Thread.currentThread().getStackTrace()[3].getLineNumber(), 2201);
        } catch (ExecutionException e) {
            throw new KonaNException("" + Thread.currentThread().getStackTrace()[3].getLineNumber(), 2201);
        }
    }

    /**
     * 카드의 SeId 로 SE의 상태와 제조사를 조회
     *
     * @param card      조회할 카드
     * @param seIdType  SeIDType 이름
     * @param seType    SeType 이름
     * @return 상태가 설정된 SeDetail
     * @throws KonaNException
     */
    @Override
    public SeDetail checkSeEligibility(KonaOneCard card, String seIdType, String seType) throws KonaNException {
        try {
            List<SeDetail> seList = new ArrayList<SeDetail>();
            SeDetail detail = new SeDetail();
            // The card's seid becomes the only id sent. The type fields below are filled from the
            // caller's strings.
            detail.setSeId(KonaCardManager.getInstance().getSeid(card));
            // Names are matched case-insensitively against the enum's toString. For example
            // "cplcn" selects CPLCN, which later makes an ACTIVATED reply read NOTREGISTERED. An
            // unmatched name leaves the id type unset.
            if (seIdType.equalsIgnoreCase(com.dorletec.mobile.konan.tsmproxy.enums.SeIDType.CPLCN.toString())) {
                detail.setSeIdType(com.dorletec.mobile.konan.tsmproxy.enums.SeIDType.CPLCN);
            } else if (seIdType.equalsIgnoreCase(com.dorletec.mobile.konan.tsmproxy.enums.SeIDType.ICCID.toString())) {
                detail.setSeIdType(com.dorletec.mobile.konan.tsmproxy.enums.SeIDType.ICCID);
            } else if (seIdType.equalsIgnoreCase(com.dorletec.mobile.konan.tsmproxy.enums.SeIDType.IICIN.toString())) {
                detail.setSeIdType(com.dorletec.mobile.konan.tsmproxy.enums.SeIDType.IICIN);
            } else if (seIdType.equalsIgnoreCase(com.dorletec.mobile.konan.tsmproxy.enums.SeIDType.MSDSN.toString())) {
                detail.setSeIdType(com.dorletec.mobile.konan.tsmproxy.enums.SeIDType.MSDSN);
            }
            // Same case-insensitive name match for the SE type. An unrecognised name leaves the
            // type unset on the request.
            if (seType.equalsIgnoreCase(com.dorletec.mobile.konan.tsmproxy.enums.SeType.SIM.toString())) {
                detail.setSeType(com.dorletec.mobile.konan.tsmproxy.enums.SeType.SIM);
            } else if (seType.equalsIgnoreCase(com.dorletec.mobile.konan.tsmproxy.enums.SeType.MSD.toString())) {
                detail.setSeType(com.dorletec.mobile.konan.tsmproxy.enums.SeType.MSD);
            } else if (seType.equalsIgnoreCase(com.dorletec.mobile.konan.tsmproxy.enums.SeType.CardSE.toString())) {
                detail.setSeType(com.dorletec.mobile.konan.tsmproxy.enums.SeType.CardSE);
            } else if (seType.equalsIgnoreCase(com.dorletec.mobile.konan.tsmproxy.enums.SeType.eSE.toString())) {
                detail.setSeType(com.dorletec.mobile.konan.tsmproxy.enums.SeType.eSE);
            }
            seList.add(detail);
            // This single-card form submits CheckSeEligibilityTask, whereas the list form uses
            // CheckSeEligibilityCopyTask.
            CheckSeEligibilityTask task = new CheckSeEligibilityTask(this, seList);
            Future<CheckSEResultDTO> f = executor.submit(task);

            if (f.get() != null && f.get().getStatus() != null) {
                CheckSEResultDTO r = f.get();
                if (!r.getStatus().equalsIgnoreCase("00")) {
                    throw new KonaNException(r.getErroMsg() == null ? "checkSeEligibility error" : r.getErroMsg(),
                            Binary.StringToInt(r.getStatus(), -1));
                }
                // Applies the same lifecycle-to-status mapping as the list form to the one-element
                // list.
                for (SEStatusDTO sd : r.getSeList()) {
                    String RetSeId = sd.getSeid();
                    String RetSepId = sd.getSepId();
                    String RetSepImage = sd.getSepImage();
                    SeLifeCycleType RetSeStatus = sd.getSeStatus();
                    for(SeDetail sList : seList){
                        if(RetSeId.equalsIgnoreCase(sList.getSeId())){
                            if(RetSeStatus == SeLifeCycleType.ACTIVATED){
                                if(sList.getSeIdType() == com.dorletec.mobile.konan.tsmproxy.enums.SeIDType.CPLCN){
                                    sList.setSeStatus(com.dorletec.mobile.konan.tsmproxy.enums.SeStatus.NOTREGISTERED);
                                }
                                else{
                                    sList.setSeStatus(com.dorletec.mobile.konan.tsmproxy.enums.SeStatus.ACTIVE);
                                }
                            }
                            else if(RetSeStatus == SeLifeCycleType.NONE){
                                sList.setSeStatus(com.dorletec.mobile.konan.tsmproxy.enums.SeStatus.NONE);
                            }
                            else if(RetSeStatus == SeLifeCycleType.SUSPENDED || RetSeStatus == SeLifeCycleType.TERMINATED){
                                sList.setSeStatus(com.dorletec.mobile.konan.tsmproxy.enums.SeStatus.NOTAVAILABLE);
                            }
                            sList.setSeManufacturer(RetSepId);
                            sList.setSepImageUrl(RetSepImage);
                        }
                    }
                }
                // Returns the single detail built above. If the server reported no matching id,
                // only the id and type fields set here are filled.
                return seList.get(0);
            } else {
                throw new KonaNException("" + Thread.currentThread().getStackTrace()[3].getLineNumber(), 2201);
            }
        } catch (InterruptedException e) {
            throw new KonaNException("" + Thread.currentThread().getStackTrace()[3].getLineNumber(), 2201);
        } catch (ExecutionException e) {
            throw new KonaNException("" + Thread.currentThread().getStackTrace()[3].getLineNumber(), 2201);
        }
    }



    /**
     * Register the secure element which the card will be issued to.
     *
     * @param card Card to be used for issue
     * @param pushId PushID
     * @param callback Response callback handler
     * @throws KonaNException
     */
    @Override
    public void registerSE(KonaOneCard card, String pushId, Handler callback) throws KonaNException {

        // Registration goes ahead only when the card has no seid yet, meaning null or empty.
        // Otherwise it ends with code 2202.
        String SeId = KonaCardManager.getInstance().getSeid(card);

        if("".equals(SeId) || SeId == null){
            // The request carries the card's CPLC from KonaCardManager together with the caller's
            // push id.
            RegisterSeTask task = new RegisterSeTask(this, KonaCardManager.getInstance().getCplc(card), pushId);
            Future<DTO> f = executor.submit(task);

            DTO r = null;

            try {
                r = f.get();
                new StringBuilder().append("registerSE response :").append(r.toString()).toString();
            } catch (InterruptedException e) {
                throw new KonaNException("" + Thread.currentThread().getStackTrace()[3].getLineNumber(), 2201);
            } catch (ExecutionException e) {
                throw new KonaNException("" + Thread.currentThread().getStackTrace()[3].getLineNumber(), 2201);
            }

            // The polling flag decides the response type here. With polling off the result is cast
            // to BaseResponseDTO and sent straight to the callback, and no polling thread or GSM
            // check is started. With polling on it is cast to GSMResponseDTO, unless the proxy
            // answered with a BaseResponseDTO error.
            if(!polling)
            {
                // push polling 을 하지 않는 경우 tsm callback message 를 callback 중재를 통해 전달 할수 있도록.
                BaseResponseDTO rd = (BaseResponseDTO) r;
                // The callback result takes its code from the parsed status and is true only for
                // status "00". The message falls back to "registerSE error" whenever the proxy
                // sent no error text, including on success.
                TsmResult tresult = new TsmResult();
                tresult.setCode(Binary.StringToInt(rd.getStatus(), -1));
                tresult.setMessage(rd.getErroMsg() == null ? "registerSE error" : rd.getErroMsg());
                tresult.setResult(rd.getStatus().equals("00"));
                Bundle result = new Bundle();
                // Message.obtain(callback) targets the callback handler, so sendMessage delivers
                // to that handler's handleMessage.
                Message m = Message.obtain(callback);
                result.putParcelable("result", tresult);
                m.setData(result);
                // The Bundle was already attached by setData but is the same object, so the
                // resType key added afterwards still reaches the handler.
                result.putSerializable("resType", GSMMResponseType.RegisterSeResponse);
                callback.sendMessage(m);
            }
            else
            {
                // In polling mode a BaseResponseDTO reply is treated as an error and thrown before
                // any cast to GSMResponseDTO.
                if (r instanceof BaseResponseDTO) {
                    BaseResponseDTO err = (BaseResponseDTO) r;
                    throw new KonaNException(err.getErroMsg() == null ? "registerseid error" : err.getErroMsg(),
                            Binary.StringToInt(err.getStatus(), -1));
                }
                GSMResponseDTO rd = (GSMResponseDTO) r;

                if (!rd.getStatus().equalsIgnoreCase("00")) {
                    throw new KonaNException(rd.getErroMsg() == null ? "registerseid error" : rd.getErroMsg(),
                            Binary.StringToInt(rd.getStatus(), -1));
                }

                // The msgId is stored before polling starts so that notifyInternalError finds a
                // pending request to report against.
                String msgId = rd.getMsgId();
                TsmConnInfoDTO ti = rd.getTsmConnInfo();
                msgIds.add(msgId);

                new StringBuilder().append("response: ").append(rd.toString()).toString();
                // Registration passes fixed values: "00" in the sessionId and pushId slots and a
                // constant byte array in the cplc slot. The other requests pass extraJson, the
                // caller's cplc and the returned SIR id there.
                startPollingThread(card, "00", Binary.hex2Bytes("A0000000035350"), "00", ti, callback);
                // Schedules the registerseid check ten seconds out, with isLockOrUnlock false
                // because this is not a lock request.
                checkGsmCallback(GSMRequestType.registerseid, msgId, false, 10, callback);
            }
        }
        else{
            // A card that already has a seid is rejected here with code 2202 before any network
            // task is submitted.
            throw new KonaNException("CARD_ALREADY_REGISTERED",2202);
        }
    }

    /**
     * aid request
     *
     * @param card     Card should be issued
     * @param cplc     cplc for request
     * @param extraJson extraJson for request
     * @param addr      addr for request
     * @throws KonaNException
     */
    @Override
    public void issueApplet(KonaOneCard card, byte[] cplc, String extraJson, String pushId, String addr, Handler callback)
            throws KonaNException {
        try {
            // The seid comes from KonaCardManager, while cplc, extraJson, pushId and addr are
            // passed through as given.
            IssueAppletTask task = new IssueAppletTask(this, cplc, extraJson, pushId, KonaCardManager.getInstance().getSeid(card),
                    addr);
            Future<GSMResponseDTO> f = executor.submit(task);
            // Same pattern as the other requests: blocking get, then a null result or null status
            // means 2201 and a non-"00" status is thrown.
            if (f.get() != null && f.get().getStatus() != null) {

                GSMResponseDTO r = f.get();
                new StringBuilder().append("issueApplet response :").append(r.toString()).toString();
                if (!r.getStatus().equalsIgnoreCase("00")) {
                    throw new KonaNException(r.getErroMsg() == null ? "issueApplet error" : r.getErroMsg(),
                            Binary.StringToInt(r.getStatus(), -1));
                }

                String msgId = r.getMsgId();
                String sirId = r.getSIRId();
                TsmConnInfoDTO ti = r.getTsmConnInfo();
                msgIds.add(msgId);

                // extraJson fills the polling thread's sessionId parameter and the returned SIR id
                // fills its pushId parameter.
                startPollingThread(card, extraJson, cplc, sirId, ti, callback);
                // The DeployService check fires ten seconds later on the scheduler.
                checkGsmCallback(GSMRequestType.DeployService, msgId, false, 10, callback);

            } else {
                throw new KonaNException("" + Thread.currentThread().getStackTrace()[3].getLineNumber(), 2201);
            }
        } catch (InterruptedException e) {
            throw new KonaNException("" + Thread.currentThread().getStackTrace()[3].getLineNumber(), 2201);
        } catch (ExecutionException e) {
            throw new KonaNException("" + Thread.currentThread().getStackTrace()[3].getLineNumber(), 2201);
        }
    }

    /**
     * Delete Applet
     *
     * @param card     Card should be deleted
     * @param cplc     cplc for request
     * @param ExtraJson for request
     * @param pushId      PushId
     * @throws KonaNException
     */
    @Override
    public void removeApplet(KonaOneCard card, byte[] cplc, String ExtraJson, String pushId, Handler callback)
            throws KonaNException {
        try {
            // The task gets the caller's cplc, ExtraJson and pushId plus the card's seid.
            DeleteAppletTask task = new DeleteAppletTask(this, cplc, ExtraJson, pushId, KonaCardManager.getInstance().getSeid(card));
            Future<GSMResponseDTO> f = executor.submit(task);

            if (f.get() != null && f.get().getStatus() == null) {
                new StringBuilder().append("f.get().getErroMsg() ").append(f.get().getErroMsg()).toString();
                new StringBuilder().append("f.get().getMsgId() ").append(f.get().getMsgId()).toString();
                new StringBuilder().append("f.get().getSIRId() ").append(f.get().getSIRId()).toString();
                new StringBuilder().append("f.get().getTsmConnInfo() ").append(f.get().getTsmConnInfo()).toString();
            }
            // Only a reply with a status continues. A null result or null status takes the 2201
            // branch below.
            if (f.get() != null && f.get().getStatus() != null) {
                GSMResponseDTO r = f.get();
                new StringBuilder().append("removeApplet response :").append(r.toString()).toString();
                if (!r.getStatus().equalsIgnoreCase("00")) {
                    throw new KonaNException(r.getErroMsg() == null ? "removeApplet error" : r.getErroMsg(),
                            Binary.StringToInt(r.getStatus(), -1));
                }

                String msgId = r.getMsgId();
                String sirId = r.getSIRId();
                TsmConnInfoDTO ti = r.getTsmConnInfo();
                msgIds.add(msgId);

                // Starting a new polling thread stops any thread still running from an earlier
                // request.
                startPollingThread(card, ExtraJson, cplc, sirId, ti, callback);
                // The TerminateService check fires ten seconds later, with isLockOrUnlock false.
                checkGsmCallback(GSMRequestType.TerminateService, msgId, false, 10, callback);
            } else {
                throw new KonaNException("" + Thread.currentThread().getStackTrace()[3].getLineNumber(), 2201);
            }
        } catch (InterruptedException e) {
            throw new KonaNException("" + Thread.currentThread().getStackTrace()[3].getLineNumber(), 2201);
        } catch (ExecutionException e) {
            throw new KonaNException("" + Thread.currentThread().getStackTrace()[3].getLineNumber(), 2201);
        }
    }

    /**
     * Exchange service data
     *
     * @param card      Card for request
     * @param cplc      cplc for request
     * @param extraJson extraJson for request
     * @param pushId    PushId
     * @param addr      addr for request
     * @param params    service data
     * @throws KonaNException
     */
    @Override
    public void exchangeServiceData(KonaOneCard card, byte[] cplc, String extraJson, String pushId, String addr,
                                    Map<String, Object> params, Handler callback) throws KonaNException {
        // 새 요청마다 APDU 목록을 새로 만든다.
        apduList = new ApduArrayList();
        try {
            // The task gets the caller's params map together with the card's seid.
            ExchangeServiceDataTask task = new ExchangeServiceDataTask(this, cplc, extraJson, pushId,
                    KonaCardManager.getInstance().getSeid(card), addr, params);
            Future<GSMResponseDTO> f = executor.submit(task);
            // Same completion checks as issueApplet, with this method's own default error text.
            if (f.get() != null && f.get().getStatus() != null) {

                GSMResponseDTO r = f.get();
                new StringBuilder().append("exchangeServiceData response :").append(r.toString()).toString();
                if (!r.getStatus().equalsIgnoreCase("00")) {
                    throw new KonaNException(r.getErroMsg() == null ? "exchangeServiceData error" : r.getErroMsg(),
                            Binary.StringToInt(r.getStatus(), -1));
                }

                String msgId = r.getMsgId();
                String sirId = r.getSIRId();
                TsmConnInfoDTO ti = r.getTsmConnInfo();
                msgIds.add(msgId);

                // apduList was replaced above before this thread starts, so notifyInternalError
                // reports only this exchange's list.
                startPollingThread(card, extraJson, cplc, sirId, ti, callback);
                // The ExchangeServiceData check fires ten seconds later.
                checkGsmCallback(GSMRequestType.ExchangeServiceData, msgId, false, 10, callback);

            } else {
                throw new KonaNException("" + Thread.currentThread().getStackTrace()[3].getLineNumber(), 2201);
            }
        } catch (InterruptedException e) {
            throw new KonaNException("" + Thread.currentThread().getStackTrace()[3].getLineNumber(), 2201);
        } catch (ExecutionException e) {
            throw new KonaNException("" + Thread.currentThread().getStackTrace()[3].getLineNumber(), 2201);
        }
    }

    @Override
    public void appletPinReset(KonaOneCard card, byte[] cplc, String ExtraJson, String addr, String aid)
            throws KonaNException {

    }

    @Override
    public void appletPinChange(KonaOneCard card, byte[] cplc, String ExtraJson, String addr, String oldpwd,
                                String newpwd) throws KonaNException {

    }

    @Override
    public void suspendResumeApplet(KonaOneCard card, byte[] cplc, String ExtraJson, String pushId, boolean status,
                                    Handler callback) throws KonaNException {
        try {
            // The status flag goes into the task and also into checkGsmCallback below.
            LockUnlockAppletTask task = new LockUnlockAppletTask(this, cplc, ExtraJson, pushId, status, KonaCardManager.getInstance().getSeid(card));
            Future<GSMResponseDTO> f = executor.submit(task);

            // A null reply or null status takes the 2201 branch, and any status other than "00" is
            // thrown.
            if (f.get() != null && f.get().getStatus() != null) {

                GSMResponseDTO r = f.get();
                new StringBuilder().append("suspendResumeApplet response :").append(r.toString()).toString();
                if (!r.getStatus().equalsIgnoreCase("00")) {
                    throw new KonaNException(r.getErroMsg() == null ? "suspendResumeApplet error" : r.getErroMsg(),
                            Binary.StringToInt(r.getStatus(), -1));
                }

                String msgId = r.getMsgId();
                String sirId = r.getSIRId();
                TsmConnInfoDTO ti = r.getTsmConnInfo();
                msgIds.add(msgId);

                startPollingThread(card, ExtraJson, cplc, sirId, ti, callback);
                // Passes the caller's status as isLockOrUnlock, so the GSM check carries the
                // requested direction.
                checkGsmCallback(GSMRequestType.SuspendOrResumeService, msgId, status, 10, callback);
            } else {
                throw new KonaNException("" + Thread.currentThread().getStackTrace()[3].getLineNumber(), 2201);
            }
        } catch (InterruptedException e) {
            throw new KonaNException("" + Thread.currentThread().getStackTrace()[3].getLineNumber(), 2201);
        } catch (ExecutionException e) {
            throw new KonaNException("" + Thread.currentThread().getStackTrace()[3].getLineNumber(), 2201);
        }

    }
    /**
     * Get service status
     *
     * @param cplc     cplc should check
     * @param extraJson ExtraJson
     * @param addr      addr
     * @return SeAppletStatus list
     * @throws KonaNException
     */
    @Override
    public List<SeAppletStatus> getAppletStatus(KonaOneCard card, byte[] cplc, String extraJson, String addr)
            throws KonaNException {
        // The request and the result list cover exactly one seid, the card's own.
        List<String> seidList = new ArrayList<String>();
        seidList.add(KonaCardManager.getInstance().getSeid(card));
        try {
            // The caller's cplc, extraJson and addr go to the offline status task with the
            // one-seid list.
            GetAppletStatusOfflineTask task = new GetAppletStatusOfflineTask(this, cplc, extraJson, addr, seidList);
            Future<AppletStatusDTO> f = executor.submit(task);

            if (f.get() != null && f.get().getStatus() != null) {

                AppletStatusDTO r = f.get();
                new StringBuilder().append("getAppletStatus response :").append(r.toString()).toString();
                // On "00" every requested seid starts as NONE, then server entries override it.
                if (r.getStatus().equalsIgnoreCase("00")) {
                    List<Map<String, String>> asList = new ArrayList<Map<String, String>>();
                    asList = r.getAppletLifeCycle();

                    List<SeAppletStatus> results = new ArrayList<SeAppletStatus>();

                    for (String sid : seidList) {
                        SeAppletStatus status = new SeAppletStatus();
                        status.setSeid(sid);
                        status.setStatus(com.dorletec.mobile.konan.tsmproxy.enums.AppletStatus.NONE);
                        results.add(status);
                    }

                    // Each server map is read by the keys "seId" and "appletLifecycle".
                    // PERSONALIZED gives ACTIVE, LOCKED gives LOCKED and anything else gives NONE.
                    // For example, {seId=X, appletLifecycle=LOCKED} turns X's entry into LOCKED.
                    // Entries for ids not requested are ignored.
                    for (Map<String, String> s : asList) {
                        String sid = s.get("seId");
                        String sst = s.get("appletLifecycle");

                        for (SeAppletStatus sas : results) {
                            if (sid.equalsIgnoreCase(sas.getSeid())) {
                                if (sst.equalsIgnoreCase(AppletLifecycleType.PERSONALIZED.toString())) {
                                    sas.setStatus(com.dorletec.mobile.konan.tsmproxy.enums.AppletStatus.ACTIVE);
                                } else if (sst.equalsIgnoreCase(AppletLifecycleType.LOCKED.toString())) {
                                    sas.setStatus(com.dorletec.mobile.konan.tsmproxy.enums.AppletStatus.LOCKED);
                                } else {
                                    sas.setStatus(com.dorletec.mobile.konan.tsmproxy.enums.AppletStatus.NONE);
                                }
                            }
                        }
                    }

                    return results;
                } else if (r.getStatus().equalsIgnoreCase("30")) {
                    List<SeAppletStatus> results = new ArrayList<SeAppletStatus>();

                    for (String sid : seidList) {
                        SeAppletStatus status = new SeAppletStatus();
                        status.setSeid(sid);
                        status.setStatus(com.dorletec.mobile.konan.tsmproxy.enums.AppletStatus.NONE);
                        results.add(status);
                    }

                    return results;
                } else {
                    throw new KonaNException(r.getErroMsg() == null ? "getAppletStatus error" : r.getErroMsg(),
                            Binary.StringToInt(r.getStatus(), -1));
                }
            } else {
                throw new KonaNException("" + Thread.currentThread().getStackTrace()[3].getLineNumber(), 2201);
            }
        } catch (InterruptedException e) {
            throw new KonaNException("" + Thread.currentThread().getStackTrace()[3].getLineNumber(), 2201);
        } catch (ExecutionException e) {
            throw new KonaNException("" + Thread.currentThread().getStackTrace()[3].getLineNumber(), 2201);
        } catch (NullPointerException e) {
            e.printStackTrace();
            throw new KonaNException("" + Thread.currentThread().getStackTrace()[3].getLineNumber(), 2201);
        }
    }

    /**
     * Get service status
     *
     * @param cplc     cplc should check
     * @return SeAppletStatus
     * @throws KonaNException
     */
    @Override
    public SeAppletStatus getSeAppletStatusSync(KonaOneCard card, byte[] cplc) throws KonaNException {

        List<String> seidList = new ArrayList<String>();
        seidList.add(KonaCardManager.getInstance().getSeid(card));
        // This task takes the seid string and cplc directly rather than the seid list built above.
        // The list is used only to shape the result.
        GetAppletStatusSyncTask task = new GetAppletStatusSyncTask(this, KonaCardManager.getInstance().getSeid(card), cplc);
        Future<AppletStatusDTO> f = executor.submit(task);

        try {
            if (f.get() != null && f.get().getStatus() != null) {
                AppletStatusDTO r = f.get();
                new StringBuilder().append("getSeAppletStatusSync response :").append(r.toString()).toString();
                if (r.getStatus().equalsIgnoreCase("00")) {
                    List<Map<String, String>> asList = new ArrayList<Map<String, String>>();
                    asList = r.getAppletLifeCycle();

                    List<SeAppletStatus> results = new ArrayList<SeAppletStatus>();

                    for (String sid : seidList) {
                        SeAppletStatus status = new SeAppletStatus();
                        status.setSeid(sid);
                        status.setStatus(com.dorletec.mobile.konan.tsmproxy.enums.AppletStatus.NONE);
                        results.add(status);
                    }

                    for (Map<String, String> s : asList) {
                        String sid = s.get("seId");
                        String sst = s.get("appletLifecycle");

                        // A new status object replaces the default for every matching seid. If the
                        // server sends the same seid twice, the later entry wins.
                        SeAppletStatus status = new SeAppletStatus();
                        status.setSeid(sid);
                        if (sst.equalsIgnoreCase(AppletLifecycleType.PERSONALIZED.toString())) {
                            status.setStatus(com.dorletec.mobile.konan.tsmproxy.enums.AppletStatus.ACTIVE);
                        } else if (sst.equalsIgnoreCase(AppletLifecycleType.LOCKED.toString())) {
                            status.setStatus(com.dorletec.mobile.konan.tsmproxy.enums.AppletStatus.LOCKED);
                        } else {
                            status.setStatus(com.dorletec.mobile.konan.tsmproxy.enums.AppletStatus.NONE);
                        }
                        for (int i = 0; i < results.size(); i++) {
                            if (sid.equalsIgnoreCase(results.get(i).getSeid())) {
                                results.set(i, status);
                            }
                        }
                    }
                    // The list was seeded with the card's seid only, so element 0 is that card's
                    // status.
                    return results.get(0);
                } else if (r.getStatus().equalsIgnoreCase("30")) {
                    List<SeAppletStatus> results = new ArrayList<SeAppletStatus>();

                    for (String sid : seidList) {
                        SeAppletStatus status = new SeAppletStatus();
                        status.setSeid(sid);
                        status.setStatus(com.dorletec.mobile.konan.tsmproxy.enums.AppletStatus.NONE);
                        results.add(status);
                    }
                    // On "30" the card's status is reported as NONE.
                    return results.get(0);
                } else {
                    throw new KonaNException(
                            r.getErroMsg() == null ? "getSeAppletStatusSync error" : r.getErroMsg(),
                            Binary.StringToInt(r.getStatus(), -1));
                }
            } else {
                throw new KonaNException("" + Thread.currentThread().getStackTrace()[3].getLineNumber(), 2201);
            }

        } catch (InterruptedException e) {
            throw new KonaNException("" + Thread.currentThread().getStackTrace()[3].getLineNumber(), 2201);
        } catch (ExecutionException e) {
            throw new KonaNException("" + Thread.currentThread().getStackTrace()[3].getLineNumber(), 2201);
        }
    }

    /**
     * Get service status
     *
     * @param cplc     cplc should check
     * @param extraJson ExtraJson
     * @param addr      addr
     * @return SeAppletStatus
     * @throws KonaNException
     */
    @Override
    public SeAppletStatus getSeAppletStatus(KonaOneCard card, byte[] cplc, String extraJson, String addr)
            throws KonaNException {

        List<String> seIdList = new ArrayList<String>();
        seIdList.add(KonaCardManager.getInstance().getSeid(card));
        // The batch task receives the one-element seid list plus cplc, extraJson and addr.
        GetAppletStatusOfflineBatchTask task = new GetAppletStatusOfflineBatchTask(this, seIdList, cplc, extraJson, addr);

        Future<AppletStatusDTO> f = executor.submit(task);

        try {
            if (f.get() != null && f.get().getStatus() != null) {
                AppletStatusDTO r = f.get();
                new StringBuilder().append("getSeAppletStatus response :").append(r.toString()).toString();
                if (r.getStatus().equalsIgnoreCase("00")) {
                    List<Map<String, String>> asList = new ArrayList<Map<String, String>>();
                    asList = r.getAppletLifeCycle();

                    List<SeAppletStatus> results = new ArrayList<SeAppletStatus>();

                    for (String sid : seIdList) {
                        SeAppletStatus status = new SeAppletStatus();
                        status.setSeid(sid);
                        status.setStatus(com.dorletec.mobile.konan.tsmproxy.enums.AppletStatus.NONE);
                        results.add(status);
                    }

                    for (Map<String, String> s : asList) {
                        String sid = s.get("seId");
                        String sst = s.get("appletLifecycle");

                        // Each server entry builds a fresh status object that replaces the NONE
                        // default for a matching seid. The last matching entry wins.
                        SeAppletStatus status = new SeAppletStatus();
                        status.setSeid(sid);
                        if (sst.equalsIgnoreCase(AppletLifecycleType.PERSONALIZED.toString())) {
                            status.setStatus(com.dorletec.mobile.konan.tsmproxy.enums.AppletStatus.ACTIVE);
                        } else if (sst.equalsIgnoreCase(AppletLifecycleType.LOCKED.toString())) {
                            status.setStatus(com.dorletec.mobile.konan.tsmproxy.enums.AppletStatus.LOCKED);
                        } else {
                            status.setStatus(com.dorletec.mobile.konan.tsmproxy.enums.AppletStatus.NONE);
                        }
                        for (int i = 0; i < results.size(); i++) {
                            if (sid.equalsIgnoreCase(results.get(i).getSeid())) {
                                results.set(i, status);
                            }
                        }
                    }
                    // Element 0 corresponds to the card's seid, the only one requested.
                    return results.get(0);
                } else if (r.getStatus().equalsIgnoreCase("30")) {
                    List<SeAppletStatus> results = new ArrayList<SeAppletStatus>();

                    for (String sid : seIdList) {
                        SeAppletStatus status = new SeAppletStatus();
                        status.setSeid(sid);
                        status.setStatus(com.dorletec.mobile.konan.tsmproxy.enums.AppletStatus.NONE);
                        results.add(status);
                    }
                    return results.get(0);
                } else {
                    throw new KonaNException(r.getErroMsg() == null ? "getSeAppletStatus error" : r.getErroMsg(),
                            Binary.StringToInt(r.getStatus(), -1));
                }
            } else {
                throw new KonaNException("" + Thread.currentThread().getStackTrace()[3].getLineNumber(), 2201);
            }

        } catch (InterruptedException e) {
            throw new KonaNException("" + Thread.currentThread().getStackTrace()[3].getLineNumber(), 2201);
        } catch (ExecutionException e) {
            throw new KonaNException("" + Thread.currentThread().getStackTrace()[3].getLineNumber(), 2201);
        }
    }

    @Override
    public void prepareTsmEnv() throws KonaNException {
        // Runs on the calling thread with no executor, so the caller blocks for the whole
        // registration request.
        HttpTsmProxy tsm = HttpTsmProxy.getInstance(context, tsmAddress, keyManagers);
        PushTokenType tokenType = PushTokenType.GCM;

        new StringBuilder().append("Phone Number: ").append(PhoneUtil.getPhoneNumber(context)).toString();
        new StringBuilder().append("Push Type: ").append(tokenType.toString()).toString();
        String nop = PhoneUtil.getNetworkOperatorName(context);
        // Sends the device id, "00", the GCM token type, OS name and version, phone number and
        // network operator name.
        BaseResponseDTO r = tsm.registerDeviceInfo(PhoneUtil.getDeviceId(context), "00", tokenType,
                PhoneUtil.getOSName(), String.valueOf(PhoneUtil.getOSVersion()), PhoneUtil.getPhoneNumber(context), nop);
        // Any status other than "00" is thrown, with the proxy's error message and the status
        // parsed as the code.
        if (!"00".equals(r.getStatus())) {
            new StringBuilder().append(r.getStatus()).append(r.getErroMsg()).toString();
            throw new KonaNException(r.getErroMsg(), Binary.StringToInt(r.getStatus(), -1));
        }
    }

    /**
     * Both the check and its network companion run on the scheduler pool, so this method returns
     * right after scheduling.
     */
    public void checkGsmCallback (GSMRequestType requestType, String msgId, boolean isLockOrUnlock, int timerSeconds, Handler callback) throws KonaNException{
        new StringBuilder().append("GSM Start - ").append(requestType).append(" ").append(msgId).toString();
        // Cleared before scheduling, so it already reads false while the check is still waiting to
        // run.
        gsmCallbackIdle = false;
        CheckGsmCallbackTask task = new CheckGsmCallbackTask(this, requestType, msgId, isLockOrUnlock, callback);
        // Runs the check timerSeconds later. Every caller in this class passes 10, giving a
        // ten-second delay.
        ScheduledFuture<?> checkTask = scheduler.schedule(task, timerSeconds, TimeUnit.SECONDS);
        // The network task receives the pending check's future along with the same request type,
        // msgId, lock flag and callback.
        NetworkWaitTask networkTask = new NetworkWaitTask(this, checkTask, requestType, msgId, isLockOrUnlock, callback);
        // Submitted for immediate execution, so it runs alongside the delayed check.
        scheduler.execute(networkTask);

    }

    private void startPollingThread(KonaOneCard card, String sessionId, byte[] cplc, String pushId, TsmConnInfoDTO connInfo,
                                    Handler callback) {
        // The previous thread gets stopPolling before the reference is overwritten. Without this,
        // an older thread would keep running unreferenced.
        if (pollingThread != null) {
            pollingThread.stopPolling();
        }
        // The new thread receives this instance, so it can call back into fields such as apduList
        // and onConnectionStopped.
        pollingThread = new CardConnectionThread(this, card, sessionId, cplc,
                pushId, connInfo, callback);
        // Both fields point at the same thread so that onConnectionStopped can tell whether the
        // finished thread is still the current one.
        connectionThread = pollingThread;
        // Started only after both references are assigned, so the new thread sees itself as
        // current.
        pollingThread.start();
    }

    /**
     * Called once a polling thread has been stopped and has ended.
     */
    void onConnectionStopped() {
        // Reads the field once so that the check and the clear use the same value. The field is
        // cleared only when the caller is that thread or the thread has already terminated. For
        // example, if old thread A reports after thread B replaced it and B is still running, B's
        // reference stays.
        Thread t = connectionThread;
        if (t == Thread.currentThread() || (t != null && t.getState() == Thread.State.TERMINATED)) {
            connectionThread = null;
        }
    }

    /**
     * Get issued card list
     *
     * @return AppletListDTO
     * @throws KonaNException
     */
    @Override
    public AppletListDTO getIssuedCards(KonaOneCard card, com.dorletec.mobile.konan.tsmproxy.enums.SeIDType idType,
                                        com.dorletec.mobile.konan.tsmproxy.enums.SeType type) throws KonaNException {
        // The device id comes from PhoneUtil and goes to the task together with the card's seid
        // and the requested types.
        String deviceId = PhoneUtil.getDeviceId(context);
        try {
            GetOnSeAppletsTask task = new GetOnSeAppletsTask(this, deviceId, KonaCardManager.getInstance().getSeid(card), idType, type);
            Future<AppletListDTO> f = executor.submit(task);
            if (f.get() != null && f.get().getStatus() != null) {
                AppletListDTO r = f.get();
                if (r.getStatus().equalsIgnoreCase("00")) {
                    return r;
                } else if (r.getStatus().equalsIgnoreCase("03")) {
                    throw new KonaNException("no issued card list", Binary.StringToInt(r.getStatus(), -1));
                } else {
                    throw new KonaNException(r.getErrorMsg() == null ? "getIssuedCards error" : r.getErrorMsg(),
                            Binary.StringToInt(r.getStatus(), -1));
                }
            } else {
                throw new KonaNException("" + Thread.currentThread().getStackTrace()[3].getLineNumber(), 2201);
            }

        } catch (InterruptedException e) {
            throw new KonaNException("" + Thread.currentThread().getStackTrace()[3].getLineNumber(), 2201);
        } catch (ExecutionException e) {
            throw new KonaNException("" + Thread.currentThread().getStackTrace()[3].getLineNumber(), 2201);
        }

    }

    /**
     * Get available applet list
     *
     * @return AppletListDTO
     * @throws KonaNException
     */
    @Override
    public AppletListDTO getAvailableCards(KonaOneCard card, String deviceMaker,
                                           com.dorletec.mobile.konan.tsmproxy.enums.SeIDType idType,
                                           com.dorletec.mobile.konan.tsmproxy.enums.SeType type) throws KonaNException {
        // The task gets the caller's deviceMaker, the card's seid and the requested id and SE
        // types.
        GetAvailableAppletsTask task = new GetAvailableAppletsTask(this, deviceMaker, KonaCardManager.getInstance().getSeid(card), idType, type);
        Future<AppletListDTO> f = executor.submit(task);

        try {
            if (f.get() != null && f.get().getStatus() != null) {
                AppletListDTO r = f.get();
                if (r.getStatus().equalsIgnoreCase("00")) {
                    return r;
                } else if (r.getStatus().equalsIgnoreCase("03")) {
                    throw new KonaNException("Service list not found", Binary.StringToInt(r.getStatus(), -1));
                } else {
                    throw new KonaNException(r.getErrorMsg() == null ? "checkSeEligibility error" : r.getErrorMsg(),
                            Binary.StringToInt(r.getStatus(), -1));
                }
            } else {
                throw new KonaNException("" + Thread.currentThread().getStackTrace()[3].getLineNumber(), 2201);
            }
        } catch (InterruptedException e) {
            throw new KonaNException("" + Thread.currentThread().getStackTrace()[3].getLineNumber(), 2201);
        } catch (ExecutionException e) {
            throw new KonaNException("" + Thread.currentThread().getStackTrace()[3].getLineNumber(), 2201);
        }
    }
    public boolean isPolling() {
        return polling;
    }

    public void setPolling(boolean polling) {
        this.polling = polling;
    }

    /**
     * Flips polling and returns its new value. For example, with polling true it becomes false and
     * false is returned.
     */
    public boolean changeTsmOperation() {
        boolean res;
        if(polling) {
            res = false;
            polling = false;
        }
        else {
            res = true;
            polling = true;
        }
        return res;
    }

    /**
     * Flips waitWork and returns its new value, in the same way as changeTsmOperation.
     */
    public boolean changeWaitWork() {
        boolean res;
        if(waitWork) {
            res = false;
            waitWork = false;
        }
        else {
            res = true;
            waitWork = true;
        }
        return res;
    }

    @Override
    public void setSSLEnable(boolean sslEnable) {
        this.sslEnable = sslEnable;
        // setSSLEnable is called on the HttpTsmProxy class, not on an instance, so the setting is
        // not tied to this object.
        HttpTsmProxy.setSSLEnable(sslEnable);
    }

    @Override
    public void notifyInternalError(TsmResult result, Handler callback)
    {
        // 대기 중인 요청이 있을 때만 결과를 전달하고 마지막 msgId 를 제거한다.
        if(!msgIds.isEmpty()){
            Bundle tsm_result = new Bundle();
            // obtainMessage targets this callback, and sendMessage below delivers to the same
            // handler.
            Message m = callback.obtainMessage();
            tsm_result.putParcelable("result", result);
            m.setData(tsm_result);
            // arg1 carries the result code so the handler can branch without unpacking the Bundle.
            m.arg1 = result.getCode();
            // Attaches apduList.get() as the Message object. exchangeServiceData replaces the list
            // per call, so this is the latest exchange's list.
            if(apduList != null){
                m.obj = apduList.get();
            }

            new StringBuilder().append("notifyInternalError : ").append(result.getCode()).append(", msg.what : ").append(m.what).toString();
            callback.sendMessage(m);

            // Removes the most recently added id. For example, with [a, b] pending, b is dropped
            // and a stays for the next error.
            msgIds.remove(msgIds.size() - 1);
        }
    }
}
