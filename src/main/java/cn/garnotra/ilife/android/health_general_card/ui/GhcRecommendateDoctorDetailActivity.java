/*
 * Shows a recommended doctor's detail screen: the DoctorRecommendate from the launching intent, or
 * from saved state, fills the name, picture, "hospital-office" line and description, and a fixed
 * list of sample consultation comments fills the list view. Scrolling drives a parallax effect
 * through onScrollChanged: the toolbar fades in over the first 400 pixels, the header moves at
 * half speed and the floating back button fades out. The doctor and isNeedCard are written in
 * onSaveInstanceState and read back in onCreate. Two nested response handlers can update
 * isNeedCard and persons from network results, and createDoctors builds one doctor with three
 * fixed schedule entries.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.core.pojo.AppClassGeneric;
import cn.garnotra.ilife.android.health_general_card.appointment.AppointmentUtils;
import cn.garnotra.ilife.android.health_general_card.history_list.GhcChildInoculationCommentAdapter;
import cn.garnotra.ilife.android.health_general_card.pojo.ChildInoculationComment;
import cn.garnotra.ilife.android.health_general_card.pojo.DoctorRecommendate;
import cn.garnotra.ilife.android.health_general_card.pojo.LocalComment;
import cn.garnotra.ilife.android.health_general_card.pojo.LocalOrg;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.public_ui.circle_imageview.CircleImageView;
import cn.garnotra.ilife.android.public_ui.progress_indicator.ProgressIndicator;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.WrapContentHeightListView;

import com.garvevo.webservice.daomain.Doctor;
import com.garvevo.webservice.daomain.WorkSchedule;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.nineoldandroids.view.ViewHelper;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_ghc_recommentdate_doctor_detail)
public class GhcRecommendateDoctorDetailActivity extends YMRoboActionBarActivity implements ObservableScrollViewCallbacks {


    @InjectView(R.id.header)
    private View header;

    private ObservableScrollView mScrollView;
    /**
     * Scroll distance in pixels over which the toolbar goes from transparent to opaque; set in
     * onCreate before any scroll callback can use it.
     */
    private int mParallaxImageHeight;


    private TextView titleTv;
    private View backView;
    private Toolbar toolbar;

    @InjectView(R.id.ilife_back_1)
    private View backBtn;

    @InjectView(R.id.progress)
    private ProgressIndicator progressIndicator;

    @InjectView(R.id.doc_name)
    private TextView docName;
    @InjectView(R.id.doc_hospital)
    private TextView docHospital;
    @InjectView(R.id.doc_description)
    private TextView docDescription;
    @InjectView(R.id.doc_pic)
    private CircleImageView pic;
    @InjectView(R.id.comment)
    private View commentLv;

    private WrapContentHeightListView wrapContentHeightListView;

    /**
     * Doctor being shown; never reassigned by the response handlers, which only read it.
     */
    private DoctorRecommendate doctor;

    /**
     * Replaced only by a successful doctor-information response that carries at least one doctor.
     */
    private List<Doctor> persons;

    /**
     * Defaults to "2" until an organisation response supplies the real value; saved and restored
     * with the doctor.
     */
    private String isNeedCard = "2";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first: it triggers view injection, and the listeners and text below dereference
        // the injected views.
        super.onCreate(savedInstanceState);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        // The title is set through this local view; the views from doctor data are filled further
        // down.
        TextView titleTv = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        titleTv.setText("咨询医生");
        backView = toolbar.findViewById(R.id.ilife_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts fully transparent, matching what onScrollChanged computes for scrollY 0.
        ViewHelper.setAlpha(toolbar, 0);


        mScrollView = (ObservableScrollView) findViewById(R.id.scroll);
        // From here on, every scroll of this view calls onScrollChanged with the new offset.
        mScrollView.setScrollViewCallbacks(this);

        wrapContentHeightListView = (WrapContentHeightListView) findViewById(R.id.wrapcontent_listview);
        // The adapter gets the fixed list from createComment; no network data feeds this list.
        wrapContentHeightListView.setAdapter(new GhcChildInoculationCommentAdapter(this, createComment()));


        doctor = (DoctorRecommendate) getIntent().getSerializableExtra("doctor");
        // A saved bundle overrides the intent extra. Both keys are always written together in
        // onSaveInstanceState, so isNeedCard comes back non-null.
        if (savedInstanceState != null) {
            doctor = (DoctorRecommendate) savedInstanceState.getSerializable("doctor");
            isNeedCard = savedInstanceState.getString("isNeedCard");
        }

        // Scroll distance over which the toolbar fades in
        mParallaxImageHeight = 400;
        // Requires a doctor from either source; with no "doctor" extra and no saved state, getName
        // throws a NullPointerException.
        titleTv.setText(doctor.getName());
        // getImage returns a drawable resource id that is resolved through the app resources.
        pic.setImageDrawable(getResources().getDrawable(doctor.getImage()));
        docName.setText(doctor.getName());
        docHospital.setText(doctor.getHospitalName() + "-" + doctor.getOfficeName());
        docDescription.setText(doctor.getDescription());

        // The Handler posts to the main thread. After 300 ms it puts the scroll view back at the
        // top, so the faded toolbar and the unshifted header match scrollY 0.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mScrollView.scrollTo(0, 0);
            }
        }, 300);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("doctor", doctor);
        outState.putString("isNeedCard", isNeedCard);
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // onCreate reset the toolbar alpha to 0, so the effect is applied again for the restored
        // scroll position.
        onScrollChanged(mScrollView.getCurrentScrollY(), false, false);
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {


        // A float here makes the division below fractional. For scrollY 200, the toolbar alpha is
        // 0.5, the back button alpha is 0.5 and the header moves by 100. For scrollY 800, Math.min
        // caps the alpha at 1 and the back button is invisible.
        float flexibleRange = mParallaxImageHeight;

        // Fade in the toolbar, move the header at half speed and fade out the back button
        float flexibleAlpha = Math.min(1, scrollY / flexibleRange);
        ViewHelper.setAlpha(toolbar, flexibleAlpha);
        // Integer division by 2 makes the header move at half the scroll speed; scrollY 201 gives
        // 100.
        ViewHelper.setTranslationY(header, scrollY / 2);
        ViewHelper.setAlpha(backBtn, 1 - flexibleAlpha);

    }


    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    /**
     * Builds a one-element list: a doctor named after the recommendation, with a fixed level and
     * three schedule entries. Each entry has period ids 1, 2 and 3, 50 slots and 50 remaining. The
     * entries fall on today, today plus two days and today plus four days, formatted as
     * yyyy-MM-dd.
     */
    private List<Doctor> createDoctors(DoctorRecommendate doctorRecommendate) {

        Date d = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        List<WorkSchedule> workSchedules = new ArrayList<WorkSchedule>();
        List<Doctor> dlist = new ArrayList<Doctor>();
        Doctor doctor = new Doctor();
        doctor.setStaffName(doctorRecommendate.getName());
        doctor.setLevelName("高级医师");

        WorkSchedule w1 = new WorkSchedule();
        w1.setPeriod_Id(new BigDecimal(1));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = simpleDateFormat.format(d);
        w1.setWeekDay_Date(dateString);
        w1.setReg_Num_Remain(new BigDecimal(50));
        w1.setReg_Number(new BigDecimal(50));

        WorkSchedule w2 = new WorkSchedule();
        w2.setPeriod_Id(new BigDecimal(2));
        int today = calendar.get(Calendar.DATE);
        // Date.setDate normalises an overflowing day. If today is the 30th of a 30-day month, day
        // 32 becomes the 2nd of the next month.
        d.setDate(today + 2);
        dateString = simpleDateFormat.format(d);
        w2.setWeekDay_Date(dateString);
        w2.setReg_Num_Remain(new BigDecimal(50));
        w2.setReg_Number(new BigDecimal(50));

        WorkSchedule w3 = new WorkSchedule();
        w3.setPeriod_Id(new BigDecimal(3));
        // d was changed above, but the calendar still holds today, so this fresh Date makes w3
        // four days after today rather than after w2.
        d = calendar.getTime();
        d.setDate(today + 4);
        dateString = simpleDateFormat.format(d);
        w3.setWeekDay_Date(dateString);
        w3.setReg_Num_Remain(new BigDecimal(50));
        w3.setReg_Number(new BigDecimal(50));

        workSchedules.add(w1);
        workSchedules.add(w2);
        workSchedules.add(w3);

        doctor.setDateList(workSchedules);
        dlist.add(doctor);
        return dlist;
    }

    /**
     * Handles an organisation list response: it finds the organisation whose id matches the one
     * given to the constructor and copies its isNeedCard value into the activity.
     */
    private class GetOrgsResponse implements ILifeJsonResponseInterface<AppClassGeneric<LocalOrg>> {
        private BigDecimal orgId;

        public GetOrgsResponse(BigDecimal orgId) {
            this.orgId = orgId;
        }

        @Override
        public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, AppClassGeneric<LocalOrg> localOrgAppClassGeneric) {
            LocalOrg org = AppointmentUtils.getOrgById(localOrgAppClassGeneric.gettList(), orgId.intValue());
            isNeedCard = org.getIsNeedCard();
        }

        /**
         * On failure isNeedCard keeps its previous value, by default "2".
         */
        @Override
        public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        }
    }


    /**
     * Handles a doctor-information response. The progress indicator is hidden on success and on
     * failure alike; the views are refreshed only when the message status equals "1".
     */
    private class GetDoctorInformationResponse implements ILifeJsonResponseInterface<AppClassGeneric<Doctor>> {

        @Override
        public void onILifeRequestSuccess(int statusCode, Header[] headers,
                                          byte[] response, AppClassGeneric<Doctor> doctorAppClassGeneric) {

            progressIndicator.setVisibility(View.GONE);
            // equals is called on the status, so a null status throws instead of being treated as
            // failure.
            if (doctorAppClassGeneric.getMessageStatus().equals("1")) {
                titleTv.setText(doctor.getName());
                pic.setImageDrawable(getResources().getDrawable(doctor.getImage()));
                docName.setText(doctor.getName());
                docHospital.setText(doctor.getHospitalName() + "-" + doctor.getOfficeName());
                docDescription.setText(doctor.getDescription());

                mScrollView.scrollTo(0, 0);

                List<Doctor> doctors = new ArrayList<Doctor>();
                // An empty or missing list leaves persons unchanged, even though the views were
                // already refreshed.
                if (doctorAppClassGeneric.gettList() != null && doctorAppClassGeneric.gettList().size() != 0) {
                    Doctor resultDoctor = doctorAppClassGeneric.gettList().get(0);
                    // Only the first returned doctor is kept. Its staff name is replaced with the
                    // local doctor's name and its level name with the local hospital name.
                    resultDoctor.setStaffName(doctor.getName());
                    resultDoctor.setLevelName(doctor.getHospitalName());
                    doctors.add(resultDoctor);
                    persons = doctors;
                }
            }

        }

        @Override
        public void onILifeHttpConnectingFailure(int statusCode,
                                                 Header[] headers, byte[] response, Throwable throwable) {
            progressIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Returns seven fixed comments, each with an author, question, time, reply and avatar
     * drawable. Two replies are empty strings, which the adapter receives as they are.
     */
    private List<ChildInoculationComment> createComment() {
        List<ChildInoculationComment> comments = new ArrayList<>();
        comments.add(new ChildInoculationComment("吴*的妈妈", "七个月宝宝从昨天开始就有一点拉肚子,今天都拉了5次了,大便中有泡沫,请问这是怎么回事?", "06-24 19:18", "您好,腹泻,首先要查大便,除外肠炎.如果肠炎,请医生开药方.", R.drawable.sjcz_sky));
        comments.add(new ChildInoculationComment("小雨", "两个月男宝宝右眼起黄眼屎怎么回事?", "07-11 10:38", "您好,建议先查查宝宝眼睑有没感染,可以给生理盐水清洗眼睛,多喝温开水.另外,母乳妈妈不要吃太上火,辛辣的食物.", R.drawable.sjtx));
        comments.add(new ChildInoculationComment("爱跳的小猫", "我宝宝两个月了,今天去防疫站吃了糖丸请问可以洗澡吗?", "05-14 11:18", "", R.drawable.shoujichongzhi));
        comments.add(new ChildInoculationComment("豆豆的妈妈", "两个月宝宝打脊灰疫苗吗?还有自费的是吗?", "01-11 19:32", "四联和五联就是自费,宝宝挨的针数少,五联将近800,四联好像300多还是400多.", R.drawable.shipinsuyuan));
        comments.add(new ChildInoculationComment("星星", "医生,下午给宝宝打了水痘预防针以后,晚上洗澡了怎么办?", "06-27 18:48", "", R.drawable.shequjiaofei));
        comments.add(new ChildInoculationComment("*宁的妈妈", "医生你好,感冒发烧多久之后可以接种疫苗呢?", "06-27 17:48", "彻底好玩了去打.", R.drawable.shenqing_bg));
        comments.add(new ChildInoculationComment("周*的妈妈", "五个月做儿保吗?宝宝有点儿流鼻涕,可以打百白破吗?", "06-27 19:18", "您好,建议恢复健康一周以上再进行接种疫苗.", R.drawable.shcz_sky));
        return comments;
    }

    /**
     * Returns eleven fixed LocalComment entries, each an author and a review text, in the order
     * listed.
     */
    private List<LocalComment> crateComment() {
        List<LocalComment> comments = new ArrayList<LocalComment>();
        comments.add(new LocalComment("李静", "医生是个好医生，为了病人的健康，总是在病人最需要的时候，陪伴在他们的身边。感谢张医生这段时间的照顾和帮助，让我尽快康复！祝好人一生平安！"));
        comments.add(new LocalComment("晨风岭", "每次给我老婆检查的时候都说很多好话让我老婆安心，我老婆怀上以后没多大勇气顺产，她就一直鼓励顺产，常常夸宝宝长得好很争气，我老婆听了都很开心，很喜欢这个医生，我老婆和宝宝遇到你真是福气"));
        comments.add(new LocalComment("小糊涂", "确实跟楼上说的一样，医生每次检查完了之后都会尽量的说很多好的情况让老婆安心，每次的笑容也都很灿烂，不负盛名，老婆现在已经怀了8个月了，希望后面的检查也都顺利，孩子生出来会讲话的时候一定要让他亲口跟医生说谢谢，呵呵"));
        comments.add(new LocalComment("小舟", "宝宝在肚子里已经37周了，快出来了呢，一直都是医生给他检查的，相信我宝宝也能感觉到，医生既温柔又和善，让宝宝和宝宝妈妈都很开怀，谢谢医生呢"));
        comments.add(new LocalComment("阿木77", "医生有两个让所有在她手下检查的准妈妈和准爸爸最为感动的举动，一个是她那最慈祥和蔼的笑容，能让宝宝的父母感到温暖，感到为人父母的幸福，另一个就是每次例行检查完要起床时，年过半百的医生都会用她并不强壮的胳膊把比较笨重的孕妇抱起来，就是这两个这么简单的小小动作，让初为人父母的我们感动不已。我的宝宝已经36周了，在医生的教导下，我一直用爱等待着他的诞生，我期待着幸福的这一天，等到那天到来，我们全家要一起怀抱着幸福来向医生道谢，希望她能保重身体，迎接更多的小生命。"));
        comments.add(new LocalComment("甜甜小饼干", "不但医生态度很好，而且护士态度也很好，手术环节很仔细，医术高明！"));
        comments.add(new LocalComment("乐乐", "有医生给我做产检的日子里，每次产检前都是非常期待的，迫切的知道宝宝的健康状况，我总是拿一些生活中遇到的问题问医生，她每次都对我不厌其烦的逐一回答，产检完真是心安多了，可惜后来搬去了婆婆那里住，离医生那里实在太远了，现在这个产检医生对医生差远了，很怀念啊"));
        comments.add(new LocalComment("青青草", "我和好朋友是几乎同时怀孕的，刚开始我产检的医院医生态度很不好，朋友介绍她的产检大夫就是这个大夫给我，试了一次觉得确实不错，很仔细也很耐心，现在我们都一起产检了"));
        comments.add(new LocalComment("用户１２３４", "以前看病的时候医生都是赶着看号随便看看随便开药打法我走的，所以对医生印象不大好，怀上宝宝后第一次做产检也担心遇到这样的医生，前几个医生还算可以，不过不怎么亲切，后来换了医生，我那次去看的时候排到我已经下班了，医生看我等得脚痛了还是给我检查，最后还留了电话号码给我说有问题就直接问她，我当时可感动了，直到现在产检还是找她"));
        comments.add(new LocalComment("橙子果冻", "我产检和剖宫产医生都是这医生，产检期间看她就很顺心，总是很照顾我们，问什么问题都回答，态度也好，所以决定一直留在她这里做检查，对她做剖宫产也有信心，果然20分钟就做完了，技术相当好，伤口很快就恢复了"));
        comments.add(new LocalComment("小云朵", "由于宝宝有绕颈情况，所以生他的时候用了剖腹产，医生技术不错，产后康复很快，现在产后两年也没什么不适"));
        return comments;
    }
}
