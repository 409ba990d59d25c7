/*
 * Shows one appointment record and lets the user either cancel it or, for a record whose used flag
 * is "1", add comments to a local list. onCreate reads the McReg from the launching intent, or
 * from the saved state after recreation, and fills the detail views. It then shows one of two
 * layouts depending on that flag. A cancel click shows a dialog and sends the request through
 * GhcHistoryActionService with this activity as the callback. The success and failure callbacks
 * dismiss that dialog. On success the activity finishes with RESULT_OK.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.core.pojo.AppClassGeneric;
import cn.garnotra.ilife.android.health_general_card.history_list.GhcCommentAdapter;
import cn.garnotra.ilife.android.health_general_card.history_list.GhcHistoryActionService;
import cn.garnotra.ilife.android.health_general_card.pojo.LocalComment;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.WrapContentHeightListView;
import cn.garnotra.ilife.android.public_ui.widget.SharedPreferenceUtils;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import com.garvevo.webservice.daomain.AmsUser;
import com.garvevo.webservice.daomain.McReg;
import com.google.gson.reflect.TypeToken;
import com.google.inject.Inject;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@SuppressWarnings("unchecked")
@ContentView(R.layout.activity_ghc_appointment_detail)
public class GhcAppointmentDetailActivity extends YMRoboActionBarActivity implements View.OnClickListener, ILifeJsonResponseInterface<AppClassGeneric<McReg>> {

    /**
     * Sends the cancellation request, and onStop asks it to cancel any request still running.
     */
    @Inject
    private GhcHistoryActionService ghcHistoryActionService;

    @InjectView(R.id.order_id)
    private TextView order;

    @InjectView(R.id.hospital_name)
    private TextView hospitalName;

    @InjectView(R.id.category)
    private TextView dept;

    @InjectView(R.id.doctor)
    private TextView doctorTv;

    @InjectView(R.id.date)
    private TextView date;

    @InjectView(R.id.price)
    private TextView price;

    @InjectView(R.id.patient_name)
    private TextView patientName;

    @InjectView(R.id.id_num)
    private TextView idNum;

    @InjectView(R.id.mobile)
    private TextView mobile;

    @InjectView(R.id.reason)
    private EditText reason;

    @InjectView(R.id.button)
    private Button confirm;

    /**
     * Created only in the used-record branch of onCreate, so it is null for other records; only
     * that branch registers the comment-submit listener.
     */
    private GhcCommentAdapter ghcCommentAdapter;

    @InjectView(R.id.comment_listview)
    private WrapContentHeightListView commentLv;


    /**
     * The appointment being shown; every displayed field, the cancel request and the comment
     * author name are read from it, and it is written back into the saved state.
     */
    private McReg mcReg;

    /**
     * Built on the first cancel click and reused on later clicks; both request callbacks dismiss
     * it, and they are reached only after a cancel click has created it.
     */
    private Dialog dialog;

    /**
     * Looked up with findViewById only when the record's used flag is "1"; they stay null
     * otherwise.
     */
    private EditText commentEt;
    private View submitComment;

    @InjectView(R.id.comment_container)
    private View commentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        ToolbarUtils.setNewActionBarDisolayHomeAsUp(this, toolbar);
        ToolbarUtils.setNewActionBarTitle(toolbar, "预约详情");
        //获取传递过来的数据

        mcReg = (McReg) getIntent().getSerializableExtra("mcReg");

        // After recreation the saved copy replaces the intent copy, keeping the same record that
        // onSaveInstanceState stored.
        if (savedInstanceState != null) {
            mcReg = (McReg) savedInstanceState.getSerializable("mcReg");
        }
        order.setText(mcReg.getRegId().toString());
        hospitalName.setText(mcReg.getOrgName());
        dept.setText(mcReg.getDepName());
        doctorTv.setText(mcReg.getStaffName());

        // Year, month and day with Chinese unit characters, followed by a space and the period
        // name, so one string shows both day and time slot.
        DateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        String datestr = dateFormat.format(mcReg.getOrderTime());
        date.setText(datestr + " " + mcReg.getPeriodName());

        patientName.setText(mcReg.getUserName());

        // 隐藏证件号中间部分
        StringBuilder sb = new StringBuilder(mcReg.getWarrantNum());
        // Replaces characters 6 through 13 with eight asterisks; an 18-character number keeps its
        // first 6 and last 4 characters. A number shorter than 6 characters makes replace throw,
        // and one shorter than 14 is masked to its end.
        sb.replace(6, 14, "********");
        idNum.setText(sb.toString());
        mobile.setText(mcReg.getCallPhone());
        // For a record flagged "1", the cancel button is hidden and the comment area is shown. The
        // reason field shows the stored back reason and cannot be edited.
        if (mcReg.getIsUsed().equals("1")) {
            confirm.setVisibility(View.GONE);
            commentContainer.setVisibility(View.VISIBLE);
            reason.setText(mcReg.getBackReason());
            reason.setClickable(false);
            reason.setFocusable(false);
            commentEt = (EditText) findViewById(R.id.comment_header);
            submitComment = findViewById(R.id.btn_submit_comment);
            submitComment.setOnClickListener(this);

            // The list starts with the fixed comments from crateComment; submitted comments are
            // appended to the same adapter.
            ghcCommentAdapter = new GhcCommentAdapter(this, crateComment());

            commentLv.setAdapter(ghcCommentAdapter);
        } else {
            // For other records the comment area is hidden, and only the cancel button gets this
            // activity as listener.
            commentContainer.setVisibility(View.GONE);
            confirm.setOnClickListener(this);
        }


    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs whenever the activity stops, so a cancel request still in flight is abandoned, and
        // its callbacks and the dialog dismissal may not run.
        ghcHistoryActionService.cancelRequest(true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("mcReg", mcReg);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button: {
                if (dialog == null) {
                    // The title is the only content; the dialog stays up until a request callback
                    // dismisses it.
                    dialog = new AlertDialog.Builder(this).setTitle("正在退单").create();
                }
                dialog.show();
                AmsUser amsUser = (AmsUser) SharedPreferenceUtils.getPojoFromSharedPreference(this,
                        new TypeToken<AmsUser>() {
                        }.getType(), "ghc", "amsUser");
                // Sends the record's unique id, the typed reason and an empty third argument, with
                // this activity receiving the result.
                ghcHistoryActionService.cancelAppointment(mcReg.getRegUniqueId(),
                        reason.getText().toString(),
                        "",
                        this);
                break;
            }
            case R.id.btn_submit_comment:
                String comment = commentEt.getText().toString();
                // An empty comment only shows a prompt. A non-empty one is added to the adapter
                // under the patient's name and the field is cleared; this method sends no request
                // for it.
                if ("".equals(comment)) {
                    Toast.makeText(this, "请输入评价", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    ghcCommentAdapter.addItem(new LocalComment(mcReg.getUserName(), comment));
                    commentEt.setText("");
                    return;
                }
        }
    }

    @Override
    public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, AppClassGeneric<McReg> mcRegAppClassGeneric) {
        // A message status of "1" counts as success: the server message is shown, RESULT_OK is set
        // and the activity closes. Any other status shows the message and leaves the page open.
        if (mcRegAppClassGeneric.getMessageStatus().equals("1")) {
            Toast.makeText(this, mcRegAppClassGeneric.getMessage(), Toast.LENGTH_LONG).show();
            setResult(RESULT_OK);
            finish();

        } else {
            Toast.makeText(this, mcRegAppClassGeneric.getMessage(), Toast.LENGTH_LONG).show();
        }
        // Runs for both outcomes, so the dialog closes whether or not the cancellation was
        // accepted.
        dialog.dismiss();
    }

    @Override
    public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // The error's message is shown as a toast, and the dialog is dismissed so the user can
        // retry.
        Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show();
        dialog.dismiss();
    }

    /**
     * Builds a new list of eleven fixed anonymous comments each time it is called; it is called
     * once, when the adapter is created.
     */
    private List<LocalComment> crateComment() {
        List<LocalComment> comments = new ArrayList<>();
        comments.add(new LocalComment("匿名用户1", "医生是个好医生，为了病人的健康，总是在病人最需要的时候，陪伴在他们的身边。感谢张医生这段时间的照顾和帮助，让我尽快康复！祝好人一生平安！"));
        comments.add(new LocalComment("匿名用户2", "每次给我老婆检查的时候都说很多好话让我老婆安心，我老婆怀上以后没多大勇气顺产，她就一直鼓励顺产，常常夸宝宝长得好很争气，我老婆听了都很开心，很喜欢这个医生，我老婆和宝宝遇到你真是福气"));
        comments.add(new LocalComment("匿名用户3", "确实跟楼上说的一样，医生每次检查完了之后都会尽量的说很多好的情况让老婆安心，每次的笑容也都很灿烂，不负盛名，老婆现在已经怀了8个月了，希望后面的检查也都顺利，孩子生出来会讲话的时候一定要让他亲口跟医生说谢谢，呵呵"));
        comments.add(new LocalComment("匿名用户4", "宝宝在肚子里已经37周了，快出来了呢，一直都是医生给他检查的，相信我宝宝也能感觉到，医生既温柔又和善，让宝宝和宝宝妈妈都很开怀，谢谢医生呢"));

        comments.add(new LocalComment("匿名用户5", "医生有两个让所有在她手下检查的准妈妈和准爸爸最为感动的举动，一个是她那最慈祥和蔼的笑容，能让宝宝的父母感到温暖，感到为人父母的幸福，另一个就是每次例行检查完要起床时，年过半百的医生都会用她并不强壮的胳膊把比较笨重的孕妇抱起来，就是这两个这么简单的小小动作，让初为人父母的我们感动不已。" +
                "我的宝宝已经36周了，在医生的教导下，我一直用爱等待着他的诞生，我期待着幸福的这一天，等到那天到来，我们全家要一起怀抱着幸福来向医生道谢，希望她能保重身体，迎接更多的小生命。"));
        comments.add(new LocalComment("匿名用户6", "不但医生态度很好，而且护士态度也很好，手术环节很仔细，医术高明！"));
        comments.add(new LocalComment("匿名用户7", "有医生给我做产检的日子里，每次产检前都是非常期待的，迫切的知道宝宝的健康状况，我总是拿一些生活中遇到的问题问医生，她每次都对我不厌其烦的逐一回答，产检完真是心安多了，可惜后来搬去了婆婆那里住，离医生那里实在太远了，现在这个产检医生对医生差远了，很怀念啊"));
        comments.add(new LocalComment("匿名用户8", "我和好朋友是几乎同时怀孕的，刚开始我产检的医院医生态度很不好，朋友介绍她的产检大夫就是这个大夫给我，试了一次觉得确实不错，很仔细也很耐心，现在我们都一起产检了"));
        comments.add(new LocalComment("匿名用户9", "以前看病的时候医生都是赶着看号随便看看随便开药打法我走的，所以对医生印象不大好，怀上宝宝后第一次做产检也担心遇到这样的医生，前几个医生还算可以，不过不怎么亲切，后来换了医生，我那次去看的时候排到我已经下班了，医生看我等得脚痛了还是给我检查，最后还留了电话号码给我说有问题就直接问她，我当时可感动了，直到现在产检还是找她"));
        comments.add(new LocalComment("匿名用户10", "我产检和剖宫产医生都是这医生，产检期间看她就很顺心，总是很照顾我们，问什么问题都回答，态度也好，所以决定一直留在她这里做检查，对她做剖宫产也有信心，果然20分钟就做完了，技术相当好，伤口很快就恢复了"));
        comments.add(new LocalComment("匿名用户11", "由于宝宝有绕颈情况，所以生他的时候用了剖腹产，医生技术不错，产后康复很快，现在产后两年也没什么不适"));

        return comments;
    }
}
