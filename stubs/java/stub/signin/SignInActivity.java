package stub.signin;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quavizo.app.base.BaseViewModel;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.inner.DataCallback;

import java.util.HashMap;
import java.util.Map;

import account.UserManager;
import utils.ToastUtils;

/**
 * Stand-in for the sign-in service (not rebuilt here): a plain page that signs a user in with a
 * name and password through the server stand-in, then closes.
 */
public class SignInActivity extends Activity {
    public EditText name;
    public EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        name = new EditText(this);
        name.setHint("用户名");
        password = new EditText(this);
        password.setHint("密码");
        Button signIn = new Button(this);
        signIn.setText("登录");
        signIn.setOnClickListener(v -> signIn());
        layout.addView(name);
        layout.addView(password);
        layout.addView(signIn);
        setContentView(layout);
    }

    public void signIn() {
        Map<String, String> params = new HashMap<>();
        params.put("username", name.getText().toString());
        params.put("password", password.getText().toString());
        new BaseViewModel().post("login", params, Reply.class, new DataCallback<Reply>() {
            @Override
            public void onSuccess(Reply reply) {
                if (reply.isStateOK()) {
                    UserManager.getInstance().login(reply.data);
                    finish();
                } else {
                    ToastUtils.showError(reply.getMsg());
                }
            }
        });
    }

    static class Reply extends BaseVo {
        UserManager.UserInfo data;
    }
}
