/*
 * Handles the phone-number step of sign-up. It checks the typed number and asks the presenter for
 * a registration code, then sends the user to the code screen or, when the number is already
 * registered, to the password screen. mPhone holds the trimmed number from the most recent submit,
 * and both follow-up screens receive it. initEventAndData builds the error animation that
 * showWarningTips plays. onResume attaches the focus and text listeners that recolor the divider
 * and toggle the hint.
 */
package cn.ixtelix.uki.ui.fragment.login;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixtelix.uki.R;
import cn.ixtelix.uki.base.BaseFragment;
import cn.ixtelix.uki.model.bean.MsgBean;
import cn.ixtelix.uki.presenter.SignupPresenter;
import cn.ixtelix.uki.presenter.contract.SignupContract;
import cn.ixtelix.uki.ui.activity.login.CommonActivity;
import cn.ixtelix.uki.ui.activity.login.PutPasswordActivity;
import cn.ixtelix.uki.ui.activity.login.ValcodeActivity;
import cn.ixtelix.uki.ui.widget.RoundTextView;
import cn.ixtelix.uki.util.PhoneCheckUtil;
import cn.ixtelix.uki.util.StringUtils;
import cn.ixtelix.uki.util.TypefaceUtil;
import cn.ixtelix.uki.util.Utils;
import cn.ixtelix.uki.util.anim.AnimatorUtils;

import com.umeng.analytics.MobclickAgent;

public class SignTelFragment extends BaseFragment<SignupPresenter> implements SignupContract.View {

    private static final String TAG = "SignTelFragment";
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.btn_back)
    ImageView mViewBack;

    @BindView(R.id.view_divider)
    RoundTextView mViewDivider;
    @BindView(R.id.view_err)
    View mViewError;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.cv_root)
    View mBtnSubmit;
    @BindView(R.id.ll_hint)
    View mViewHint;

    @BindView(R.id.btn_request_vericode)
    TextView mTvRequestValcode;

    /**
     * Starts empty and is overwritten on every submit click, whether the number is valid or not.
     */
    private String mPhone = "";
    /**
     * Built in initEventAndData, and showWarningTips expects it to exist already.
     */
    private AnimatorSet mAniErr;


    @OnClick({R.id.cv_root, R.id.btn_protocol, R.id.btn_back})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.cv_root:
                // 获取手机号码

                mPhone = mEtPhone.getText().toString().trim();

                // Both rules must hold before the format check: the trimmed text is non-empty and
                // exactly 11 characters long. "13800000000" goes on to isPhone, but "138 0000
                // 0000" is 13 characters, because trim keeps inner spaces, so it gets the warning
                // animation.
                if (StringUtils.isEmpty(mPhone) || mPhone.trim().length() != 11 ) {

                    showWarningTips();
                    return;
                }
                // 先校验手机号码是否是正确的

                if (PhoneCheckUtil.isPhone(mPhone.trim())) {

                    showProgressBar();
                    // The trimmed number is sent, and mPhone keeps it for the next screens.
                    mPresenter.getValidationForRegister(mPhone.trim());
                }
                else {
                    Utils.showToastCenter(mContext,"手机格式错误");
                }

                break;
            case R.id.btn_protocol:
                Intent intent = new Intent(mContext, CommonActivity.class);
                intent.putExtra("COMMON", false);
                intent.putExtra("TYPE", CommonActivity.TYPE_AGREEMENT); // 服务协议的接口类型
                startActivity(intent);
                break;
            case R.id.btn_back:
                // Pops the transaction that the pushing screen, such as SignIndexFragment, put on
                // the back stack, which returns to that screen.
                getFragmentManager().popBackStack();
                break;
            default:
                break;
        }
    }

    private void showWarningTips() {
        // A running animation is left alone, so repeated bad submits do not restart it. The
        // divider stays salmon until the animation's end listener sets it back to violetPink.
        if (!mAniErr.isRunning()) {
            mViewDivider.setBgColor(Utils.getColor(mContext, R.color.salmonTwo));
            mAniErr.start();
        }
    }

    public static SignTelFragment newInstance() {
        return new SignTelFragment();
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sign_up;
    }

    @Override
    protected void initEventAndData() {

        // 显示左上角
        mViewBack.setVisibility(View.VISIBLE);
        mViewBack.setImageResource(R.mipmap.ic_back_login);

        // 设置左上角文字加粗

        TypefaceUtil.setTypeFace(mContext, TypefaceUtil.MONTSERRAT_REGULAR, mTvLeft);
        // 输入框

        TypefaceUtil.setTypeFace(mContext, TypefaceUtil.MONTSERRAT_REGULAR, new EditText[]{mEtPhone});

        // The pivots fix the point the error view scales around, so it grows out of that spot and
        // shrinks back into it.
        mViewError.setPivotY(Utils.getDimens(mContext, R.dimen.pt30dp));
        mViewError.setPivotX(Utils.getDimens(mContext, R.dimen.pt100dp));

        mAniErr = new AnimatorSet();
        // Timeline: the error view scales in over 200, and the scale-out is scheduled 1000 ms
        // after the set starts, so the warning appears, holds, and then shrinks away.
        mAniErr.play(AnimatorUtils.generateScaleAnim(mViewError, 0, 1, 200, false, null));
        mAniErr.play(AnimatorUtils.generateScaleAnim(mViewError, 1, 0, 200, false, null)).after(1000);
        mAniErr.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Sets the divider back to violetPink after a warning, whether or not the field
                // has focus.
                mViewDivider.setBgColor(Utils.getColor(mContext, R.color.violetPink));
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    @Override
    public void getValidationForRegisterSuccess(MsgBean msgBean) {

        dismissProgressBar();
        Intent intent = new Intent(mContext, ValcodeActivity.class);
        // The code screen receives the trimmed number along with the register type.
        intent.putExtra("PHONE", mPhone);
        intent.putExtra("TYPE", "register");
        mContext.startActivity(intent);
    }

    @Override
    public void onFail() {

        // A failure only dismisses the progress bar; this view shows no message of its own.
        dismissProgressBar();

    }

    @Override
    public void onHasRegisted() {
        dismissProgressBar();
        Intent intent = new Intent(mContext , PutPasswordActivity.class);
        intent.putExtra("PHONE",mPhone);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);

        // Focus turns the divider violetPink and losing focus turns it slate_alpha10; the null
        // check skips recoloring when the divider is not bound.
        mEtPhone.setOnFocusChangeListener((view , hasFocus)->{

            if (mViewDivider != null) {

                if (hasFocus)
                    mViewDivider.setBgColor(Utils.getColor(mContext, R.color.violetPink));
                else
                    mViewDivider.setBgColor(Utils.getColor(mContext, R.color.slate_alpha10));

            }



        });
        // The hint shows only while the field is empty: typing a first digit hides it, and
        // deleting the last one brings it back.
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (StringUtils.isNotEmpty(charSequence)) {
                    mViewHint.setVisibility(View.GONE);
                } else {
                    mViewHint.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }
}
