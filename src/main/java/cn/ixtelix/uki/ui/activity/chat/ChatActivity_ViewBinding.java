/*
 * Wires ChatActivity to its layout. The constructor looks up each view by id in the source, stores
 * typed references in the activity's fields, and attaches touch, text and click listeners that
 * forward to the activity's handler methods. Every click listener calls the single
 * onClickMethod(View), so the activity must tell the buttons apart by the view it is passed. The
 * binding keeps its own reference to each view it puts a listener on, so that unbind() can detach
 * those listeners later. unbind() clears both the fields and the listeners, and calling it a
 * second time throws.
 */
package cn.ixtelix.uki.ui.activity.chat;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.ixtelix.uki.R;
import cn.ixtelix.uki.ui.widget.VoiceRecordView;

/**
 * Generic over T so that a subclass of ChatActivity can be bound with the same wiring for the
 * fields it inherits.
 */
public class ChatActivity_ViewBinding<T extends ChatActivity> implements Unbinder {
  /**
   * The activity being bound; unbind() sets it to null, and that is how a repeated unbind() is
   * detected.
   */
  protected T target;

  /**
   * These view references are held only so that unbind() can remove the listeners set on them;
   * each is non-null from construction until unbind().
   */
  private View recyclerMessageView;

  private View etMessageView;

  /**
   * Kept so that the same watcher instance can be passed to removeTextChangedListener in unbind();
   * a new instance would not match the one registered.
   */
  private TextWatcher etMessageTextWatcher;

  private View btnSendView;

  private View btnAddMenuView;

  private View txtBtnEmojiView;

  private View btnVoiceView;

  private View ivFigureView;

  private View ivNewCardFigureView;

  private View btnMoreView;

  private View btnImgView;

  private View btnCameraView;

  private View btnLocationView;

  private View imgBackspaceView;

  private View btnBackView;

  private View llInfoView;

  /**
   * If a required id is missing from source, findRequiredView throws IllegalStateException with
   * the quoted description; castView throws if the view is not of the requested class. A layout
   * change that renames or retypes one of these ids therefore fails here, at bind time.
   */
  public ChatActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRoot = finder.findRequiredViewAsType(source, R.id.vg_root, "field 'mRoot'", ViewGroup.class);
    target.mTvOnline = finder.findRequiredViewAsType(source, R.id.tv_online, "field 'mTvOnline'", TextView.class);
    // Looked up as a plain View first because the same view both fills a field and gets a
    // listener; the description names both uses for the error message.
    view = finder.findRequiredView(source, R.id.recycler_message, "field 'mMessageRecycler' and method 'onTouchRecycler'");
    target.mMessageRecycler = finder.castView(view, R.id.recycler_message, "field 'mMessageRecycler'", RecyclerView.class);
    recyclerMessageView = view;
    // Returning the activity's result means that a true return consumes the touch, so the
    // RecyclerView's own touch handling, such as scrolling, never sees it.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouchRecycler();
      }
    });
    // The input box gets two hooks, a text watcher and a touch listener, and both are undone
    // separately in unbind().
    view = finder.findRequiredView(source, R.id.et_message, "field 'mEtInput', method 'onTextChangedMessage', and method 'onTouch'");
    target.mEtInput = finder.castView(view, R.id.et_message, "field 'mEtInput'", EditText.class);
    etMessageView = view;
    // Only onTextChanged forwards to the activity, and it drops the text and range arguments, so
    // onTextChangedMessage must read the current text from mEtInput itself.
    etMessageTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangedMessage();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etMessageTextWatcher);
    // As with the message list, a true result from onTouch() swallows the touch, which keeps that
    // touch from reaching the EditText's own focus and cursor handling.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch();
      }
    });
    // These containers are bound without a type check; they are only fields and have no listener.
    target.mEmojiContainer = finder.findRequiredView(source, R.id.vg_emojiContainer, "field 'mEmojiContainer'");
    target.mViewMenus = finder.findRequiredView(source, R.id.view_menu, "field 'mViewMenus'");
    target.mVoiceBar = finder.findRequiredViewAsType(source, R.id.view_voice_bar, "field 'mVoiceBar'", VoiceRecordView.class);
    // mBtnSend is declared as a plain View, so no castView step is needed.
    view = finder.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onClickMethod'");
    target.mBtnSend = view;
    btnSendView = view;
    // DebouncingOnClickListener suppresses repeat clicks that arrive before the previous one has
    // been processed, so a quick double tap on send reaches onClickMethod once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMethod(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add_menu, "field 'mBtnAddMenu' and method 'onClickMethod'");
    target.mBtnAddMenu = view;
    btnAddMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMethod(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_btn_emoji, "field 'mIvEmoji' and method 'onClickMethod'");
    target.mIvEmoji = finder.castView(view, R.id.txt_btn_emoji, "field 'mIvEmoji'", ImageView.class);
    txtBtnEmojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMethod(p0);
      }
    });
    target.mEmojis = finder.findRequiredViewAsType(source, R.id.grid_emojis, "field 'mEmojis'", GridView.class);
    target.mTvNickName = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickName'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_voice, "field 'mIvVoice' and method 'onClickMethod'");
    target.mIvVoice = finder.castView(view, R.id.btn_voice, "field 'mIvVoice'", ImageView.class);
    btnVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMethod(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_figure, "field 'mIvFigure' and method 'onClickMethod'");
    target.mIvFigure = finder.castView(view, R.id.iv_figure, "field 'mIvFigure'", ImageView.class);
    ivFigureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMethod(p0);
      }
    });
    target.mViewNewCard = finder.findRequiredView(source, R.id.view_new_card, "field 'mViewNewCard'");
    target.mTvNewCardTitle = finder.findRequiredViewAsType(source, R.id.tv_new_card_title, "field 'mTvNewCardTitle'", TextView.class);
    target.mTvNewCardMatchDate = finder.findRequiredViewAsType(source, R.id.tv_match_date, "field 'mTvNewCardMatchDate'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_new_card_figure, "field 'mIvNewCardFigure' and method 'onClickMethod'");
    target.mIvNewCardFigure = finder.castView(view, R.id.iv_new_card_figure, "field 'mIvNewCardFigure'", ImageView.class);
    ivNewCardFigureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMethod(p0);
      }
    });
    target.mCvNewCardFigure = finder.findRequiredViewAsType(source, R.id.cv_new_card_figure, "field 'mCvNewCardFigure'", CardView.class);
    target.mViewGifContainer = finder.findRequiredView(source, R.id.view_gif_container, "field 'mViewGifContainer'");
    target.mRvGif = finder.findRequiredViewAsType(source, R.id.rv_gif, "field 'mRvGif'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.btn_more, "field 'mBtnMore' and method 'onClickMethod'");
    target.mBtnMore = finder.castView(view, R.id.btn_more, "field 'mBtnMore'", ImageView.class);
    btnMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMethod(p0);
      }
    });
    // From here on, the views are bound only for their click and have no activity field, so the
    // binding's own reference is the only handle unbind() uses to clear the listener.
    view = finder.findRequiredView(source, R.id.btn_img, "method 'onClickMethod'");
    btnImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMethod(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_camera, "method 'onClickMethod'");
    btnCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMethod(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_location, "method 'onClickMethod'");
    btnLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMethod(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_backspace, "method 'onClickMethod'");
    imgBackspaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMethod(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClickMethod'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMethod(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_info, "method 'onClickMethod'");
    llInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMethod(p0);
      }
    });
  }

  /**
   * Reverses the constructor. The activity fields are nulled first, then each listener added there
   * is removed from its view and the binding's reference is dropped.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind() already ran; a second call is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the activity's view fields are null, so activity code that touches them after
    // unbinding gets a NullPointerException.
    target.mToolbar = null;
    target.mRoot = null;
    target.mTvOnline = null;
    target.mMessageRecycler = null;
    target.mEtInput = null;
    target.mEmojiContainer = null;
    target.mViewMenus = null;
    target.mVoiceBar = null;
    target.mBtnSend = null;
    target.mBtnAddMenu = null;
    target.mIvEmoji = null;
    target.mEmojis = null;
    target.mTvNickName = null;
    target.mIvVoice = null;
    target.mIvFigure = null;
    target.mViewNewCard = null;
    target.mTvNewCardTitle = null;
    target.mTvNewCardMatchDate = null;
    target.mIvNewCardFigure = null;
    target.mCvNewCardFigure = null;
    target.mViewGifContainer = null;
    target.mRvGif = null;
    target.mBtnMore = null;

    // Each anonymous listener captured target, so leaving the listeners on the views would keep
    // the activity reachable through its views.
    recyclerMessageView.setOnTouchListener(null);
    recyclerMessageView = null;
    ((TextView) etMessageView).removeTextChangedListener(etMessageTextWatcher);
    etMessageTextWatcher = null;
    etMessageView.setOnTouchListener(null);
    etMessageView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    btnAddMenuView.setOnClickListener(null);
    btnAddMenuView = null;
    txtBtnEmojiView.setOnClickListener(null);
    txtBtnEmojiView = null;
    btnVoiceView.setOnClickListener(null);
    btnVoiceView = null;
    ivFigureView.setOnClickListener(null);
    ivFigureView = null;
    ivNewCardFigureView.setOnClickListener(null);
    ivNewCardFigureView = null;
    btnMoreView.setOnClickListener(null);
    btnMoreView = null;
    btnImgView.setOnClickListener(null);
    btnImgView = null;
    btnCameraView.setOnClickListener(null);
    btnCameraView = null;
    btnLocationView.setOnClickListener(null);
    btnLocationView = null;
    imgBackspaceView.setOnClickListener(null);
    imgBackspaceView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    llInfoView.setOnClickListener(null);
    llInfoView = null;

    // Marks the binding as cleared for the check at the top of this method.
    this.target = null;
  }
}
