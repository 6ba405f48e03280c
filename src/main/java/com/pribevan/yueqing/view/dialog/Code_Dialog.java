/*
 * Shows a dialog where the user types an invite code and submits it to the server. The constructor
 * inflates the layout and wires the OK button, whose click checks for text and then calls
 * bindAccount. bindAccount posts the code, user id, region and device code as form fields through
 * a Retrofit interface and hands the reply to ResultHandler. On success the dialog shows a toast,
 * passes true to any registered PriorityListener and closes itself.
 */
package com.pribevan.yueqing.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pribevan.yueqing.MyApplication;
import com.pribevan.yueqing.R;
import com.pribevan.yueqing.common.Constants;
import com.pribevan.yueqing.params.InviteParams;
import com.pribevan.yueqing.result.BaseResult;
import com.pribevan.yueqing.utils.CommonUtils;
import com.pribevan.yueqing.utils.GetUUID;
import com.pribevan.yueqing.utils.ResultHandler;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class Code_Dialog extends Dialog {



    /**
     * Callback for the dialog's outcome; the shown code calls it only with true, after a
     * successful invite.
     */
    public interface PriorityListener {

        public void cancle_or_ok(boolean mCancel);
    }

    private PriorityListener listener;

    private Context mContext;
    private boolean mCancelable;

    EditText ed;
    TextView ok;
    RelativeLayout dia_box;

    public Code_Dialog(Context context, int theme) {
        super(context, theme);
        mContext = context;

        // The layout is set here rather than in onCreate so the views exist before addListeners
        // runs, since it needs a non-null ok.
        setContentView(R.layout.code_dialog);
        ed = (EditText) findViewById(R.id.editText);
        ok = (TextView) findViewById(R.id.ok);
        dia_box = (RelativeLayout) findViewById(R.id.box_codeDialog);
        addListeners();
        "qwqw".getBytes();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    protected void addListeners() {
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only empty input is rejected; any other text, including text made only of
                // spaces, is sent as is.
                if (ed.getText().length() != 0) {
                    bindAccount();
                } else {
                    Toast.makeText(mContext, "请输入您的邀请码", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (event.getX() >= -10
                    && event.getY() >= -10
                    && !(event.getX() >= dia_box.getWidth() + 10)
                    && event.getY() >= dia_box.getHeight() + 20) {

            }
        }


        // Returning true reports every touch as handled by the dialog.
        return true;
    }

    /**
     * Stores the listener used after a successful submit; if this is never called, success just
     * closes the dialog.
     */
    public void isCancle(PriorityListener listener) {
        this.listener = listener;
    }

    /**
     * 提交邀请码
     */
    private void bindAccount() {
        Retrofit retrofit = CommonUtils.buildRetrofit("https://app.example:8080/service/api/");
        BindAccountInfo bindAccountInfo = retrofit.create(BindAccountInfo.class);
        InviteParams param = new InviteParams();
        // Concatenating with an empty string turns the Editable here, and the numeric user id
        // below, into plain strings for the form map.
        param.setIntive_code("" + ed.getText());
        param.setUserid("" + MyApplication.mUserInfo.getUserid());
        param.setRegion(Constants.REGION);
        param.setDevice_code(GetUUID.getFinishUUID(mContext));
        Call<BaseResult> call = bindAccountInfo.bindAccountInfo(CommonUtils.getPostMap(param));
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                // Hands the parsed body to ResultHandler, which calls back one of the listener
                // methods below.
                ResultHandler.Handle(mContext, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        Toast.makeText(mContext, "邀请成功", Toast.LENGTH_SHORT).show();
                        if (listener != null)
                            listener.cancle_or_ok(true);
                        dismiss();
                    }

                    @Override
                    public void onNetError() {
                    }

                    @Override
                    public void onError(int alertType, String errorMessage) {
                        // Only alertType 4 closes the dialog; any other error leaves it open with
                        // the entered code.
                        if (alertType == 4) {
                            dismiss();
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                Toast.makeText(mContext, "网络连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Form-encoded POST to user/Invite relative to the base URL; each map entry becomes one form
     * field.
     */
    private interface BindAccountInfo {
        @FormUrlEncoded
        @POST("user/Invite")
        Call<BaseResult> bindAccountInfo(@FieldMap Map<String, Object> map);
    }
}
