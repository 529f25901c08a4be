/*
 * Shows one listed game-account good: it loads the good's detail and up to three related goods
 * from the same game through the view model, then fills the page and wires its buttons.
 * bindGoodDetail picks one of four bottom layouts from the detail: seller controls per listing
 * status, a purchased view (status 5), a pay-now view (status 4), or the public buy bar. Seller
 * actions go through a TransactionOperator built on each bind, while buying, bargaining,
 * collecting and sharing are handled here. Any change that comes back (purchase, edit, take-down,
 * price change) reloads both requests and sets needsRefresh, so that pop reports RESULT_OK to
 * whatever opened this page.
 */
package com.quavizo.app.core.view.main.launch;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import image.ImageLoader;

import com.aishang.sy.R;
import com.donkingliang.imageselector.entry.Image;
import com.orhanobut.logger.Logger;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.transaction.CollectionBeanVo;
import com.quavizo.app.core.data.model.transaction.TradeGoodDetailInfoVo;
import com.quavizo.app.core.data.model.transaction.TradeGoodInfoListVo1;
import com.quavizo.app.core.data.model.transaction.TradeGoodInfoVo1;
import com.quavizo.app.core.inner.DataCallback;
import com.quavizo.app.core.view.game.GameDetailInfoFragment;
import com.quavizo.app.core.view.main.launch.holder.TradeItemHolder2;
import com.quavizo.app.core.view.transaction.TransactionMainFragment1;
import com.quavizo.app.core.view.transaction.TransactionSpecificationFragment;
import com.quavizo.app.core.view.transaction.base.TransactionOperator;
import com.quavizo.app.core.view.transaction.buy.TransactionBuyFragment;
import com.quavizo.app.core.view.transaction.holder.TradePicItem;
import com.quavizo.app.core.view.transaction.util.PopupDialog;
import com.quavizo.app.core.vm.transaction.TransactionViewModel;
import com.quavizo.app.share.ShareHelper;
import com.quavizo.app.utils.FormatUtils;

import account.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import util.StringUtils;
import utils.ToastUtils;

public class TransactionGoodDetailFragment2 extends BaseFragment<TransactionViewModel> implements View.OnClickListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout rootLayout;
    private ImageView gameImage;
    private TextView gameNameView;
    private LinearLayout shelvesLayout;
    private TextView tradingStatusView;
    private TextView onlineTimeView;
    private TextView xhAccountView;
    private TextView serverNameView;
    private TextView goodPriceView;
    private TextView goodTitleView;
    private TextView goodDescriptionView;
    private LinearLayout secondaryPasswordLayout;
    private TextView secondaryPasswordView;
    private LinearLayout screenshotListLayout;
    private LinearLayout relatedGoodListLayout;
    private TextView gameNameView2;
    private TextView relatedCountView;
    private LinearLayout moreGameLayout;
    private RecyclerView relatedRecycler;
    private RecyclerView picRecycler;
    private FrameLayout bottomView;
    private LinearLayout buyLayout;
    private Button buyButton;
    private FrameLayout statusLayout;
    private TextView goodStatusView;
    private TextView goodTimeView;
    private TextView transactionStatusView;
    private TextView explainView;
    private TextView actionButton1;
    private TextView actionButton2;
    private FrameLayout failReasonLayout;
    private TextView failReasonView;
    private TextView kefuView;
    private Button dickerButton;
    private TextView collectionView;
    private TextView gameSuffixView;
    private TextView payGameTotalView;
    private TextView genreView;
    private TextView playCountView;
    private TextView canBargainView;
    private ImageView payGameTotalIcon;
    private ImageView searchIcon;

    /**
     * Adapter for the related-goods list. Its content is replaced wholesale by showRelatedGoods on
     * each load.
     */
    BaseRecyclerAdapter goodAdapter;
    /**
     * Adapter for the screenshot grid. Its content is replaced on each bind, and its item click is
     * rebound to the matching preview list.
     */
    BaseRecyclerAdapter picAdapter;

    /**
     * Held as a field rather than a local so the submitDickerPrice callback can dismiss the
     * bargain popup after the server accepts the price.
     */
    PopupDialog popupDialog;

    /**
     * The last successfully bound detail. It stays null until the first load succeeds, and the buy
     * button does nothing until then.
     */
    private TradeGoodDetailInfoVo.DataBean goodDetail;

    /**
     * Read from the arguments. It is sent with the detail, collect and buy requests, and as rm_gid
     * so the related list leaves this good out.
     */
    private String goodId;
    /**
     * Set only by bindGoodDetail, so the more-games row stays inert until a detail has loaded.
     */
    private String gameName;
    /**
     * Starts as the argument value and is overwritten by the detail's gameid on every bind. The
     * related-goods query and the seller price change both read whatever it holds at call time.
     */
    private String gameId;

    /**
     * Both request codes are matched in onFragmentResult. Either one coming back with RESULT_OK
     * triggers a full reload.
     */
    private final int requestCodeBuy = 29777;
    private final int requestCodeSell = 1876;
    private String goodPic;
    // when set, the previous page is told to refresh on pop
    private boolean needsRefresh = false;
    // blocks repeated collect requests while one is running
    private boolean canCollect = true;

    /**
     * Looks up every view and configures the refresh spinner, lists, click listeners and button
     * shapes. It must run before any request is sent, because the callbacks write straight into
     * these fields.
     */
    private void initViews() {
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        rootLayout = findViewById(R.id.ll_rootview);
        gameImage = findViewById(R.id.iv_game_image);
        gameNameView = findViewById(R.id.tv_game_name);
        shelvesLayout = findViewById(R.id.ll_good_shelves);
        tradingStatusView = findViewById(R.id.tv_trading_or_traded);
        onlineTimeView = findViewById(R.id.tv_online_time);
        xhAccountView = findViewById(R.id.tv_xh_account);
        serverNameView = findViewById(R.id.tv_server_name);
        goodPriceView = findViewById(R.id.tv_good_price);
        goodTitleView = findViewById(R.id.tv_good_title);
        goodDescriptionView = findViewById(R.id.tv_good_description);
        secondaryPasswordLayout = findViewById(R.id.ll_secondary_password);
        secondaryPasswordView = findViewById(R.id.tv_secondary_password);
        screenshotListLayout = findViewById(R.id.ll_good_screenshot_list);
        relatedGoodListLayout = findViewById(R.id.ll_related_good_list);
        gameNameView2 = findViewById(R.id.tv_game_name_2);
        relatedCountView = findViewById(R.id.tv_tv_game_name_3);
        moreGameLayout = findViewById(R.id.ll_more_game);
        relatedRecycler = findViewById(R.id.more_recycler);
        picRecycler = findViewById(R.id.recyclerView_iv);
        bottomView = findViewById(R.id.fl_good_bottom_view);
        buyLayout = findViewById(R.id.fl_btn_buy_good);
        buyButton = findViewById(R.id.btn_buy_good);
        statusLayout = findViewById(R.id.fl_good_status);
        goodStatusView = findViewById(R.id.tv_good_status);
        goodTimeView = findViewById(R.id.tv_good_time);
        transactionStatusView = findViewById(R.id.tv_transaction_good_status1);
        explainView = findViewById(R.id.tv_explain);
        actionButton1 = findViewById(R.id.tv_btn_action_1);
        actionButton2 = findViewById(R.id.tv_btn_action_2);
        failReasonLayout = findViewById(R.id.fl_good_fail_reason);
        failReasonView = findViewById(R.id.tv_good_fail_reason);
        gameSuffixView = findViewById(R.id.tv_game_suffix);
        dickerButton = findViewById(R.id.btn_dicker_good);
        collectionView = findViewById(R.id.tv_collection);
        kefuView = findViewById(R.id.tv_kefu);
        searchIcon = findViewById(R.id.iv_search);

        genreView = findViewById(R.id.tv_genre_str);
        playCountView = findViewById(R.id.tv_play_count);
        canBargainView = findViewById(R.id.tv_can_bargain);
        payGameTotalView = findViewById(R.id.tv_pay_game_total);
        payGameTotalIcon = findViewById(R.id.iv_pay_game_total);

        // Until a detail is bound, this icon's click goes to onClick, which has no branch for its
        // id. bindGoodDetail then either gives it the share handler or hides it.
        searchIcon.setImageDrawable(getResources().getDrawable(R.mipmap.ic_audit_transaction_good_detail_4));
        searchIcon.setVisibility(View.VISIBLE);
        searchIcon.setOnClickListener(this);

        swipeRefreshLayout.setColorSchemeResources(R.color.color_ff8f19,
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // The scale flag is true and the offsets are raw pixels: the spinner starts 20 px above
        // the top and settles 100 px down.
        swipeRefreshLayout.setProgressViewOffset(true, -20, 100);
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);

        initRecyclerViews();
        initClickListeners();
        initButtonBackgrounds();
    }

    /**
     * Pull-to-refresh reloads both the detail and the related list. The spinner is stopped in
     * loadGoodDetail's onAfter.
     */
    private void onRefresh() {
        reloadAll();
    }

    /**
     * Runs after the seller changes the price. It reloads the page and flags the caller to refresh
     * when this page is popped.
     */
    private void onDataChanged() {
        reloadAll();
        needsRefresh = true;
    }

    /**
     * Nested scrolling is off on both lists so they scroll with the surrounding page instead of on
     * their own. Each adapter maps one item class to its holder.
     */
    private void initRecyclerViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        layoutManager.setSmoothScrollbarEnabled(true);
        relatedRecycler.setLayoutManager(layoutManager);
        relatedRecycler.setNestedScrollingEnabled(false);
        goodAdapter = new BaseRecyclerAdapter.Builder()
                .bind(TradeGoodInfoVo1.class, new TradeItemHolder2(_mActivity))
                .build();
        relatedRecycler.setAdapter(goodAdapter);
        goodAdapter.setOnItemClickListener(this::onRelatedGoodClick);

        // Screenshots are laid out four per row. For example, six pictures fill one full row and
        // two cells of a second row.
        picRecycler.setLayoutManager(new GridLayoutManager(_mActivity, 4));
        picRecycler.setNestedScrollingEnabled(false);

        picAdapter = new BaseRecyclerAdapter.Builder()
                .bind(TradeGoodDetailInfoVo.PicListBean.class, new TradePicItem(_mActivity))
                .build();
        picRecycler.setAdapter(picAdapter);
    }

    /**
     * Opens a fresh detail page for the tapped related good, passing its first picture. goods_pic
     * must hold at least one entry, or get(0) throws IndexOutOfBoundsException.
     */
    private void onRelatedGoodClick(View v, int position, Object data) {
        if (data instanceof TradeGoodInfoVo1) {
            TradeGoodInfoVo1 item = (TradeGoodInfoVo1) data;
            startFragment(newInstanceWithPic(item.getGid(), item.getGameid(), item.getGoods_pic().get(0)));
        }
    }

    private void initClickListeners() {
        buyButton.setOnClickListener(this);
        moreGameLayout.setOnClickListener(this);
    }

    /**
     * Gives both action buttons a white pill with a thin gray outline. For example, at density 3
     * the corner is 75 px and the stroke is (int) 2.4 = 2 px. Each button gets its own drawable
     * instance. Seller branches in bindGoodDetail may replace these backgrounds.
     */
    private void initButtonBackgrounds() {
        GradientDrawable drawableGray = new GradientDrawable();
        drawableGray.setCornerRadius(25 * density);
        drawableGray.setColor(ContextCompat.getColor(_mActivity, R.color.white));
        drawableGray.setStroke((int) (0.8 * density), ContextCompat.getColor(_mActivity, R.color.color_cccccc));
        actionButton1.setBackground(drawableGray);

        GradientDrawable drawableGray2 = new GradientDrawable();
        drawableGray2.setCornerRadius(25 * density);
        drawableGray2.setColor(ContextCompat.getColor(_mActivity, R.color.white));
        drawableGray2.setStroke((int) (0.8 * density), ContextCompat.getColor(_mActivity, R.color.color_cccccc));
        actionButton2.setBackground(drawableGray2);
    }

    /**
     * Shows the bargain popup anchored to the bottom with the window dimmed to half alpha. The
     * price is parsed before the popup is built, so a price that isn't a plain integer (such as
     * "99.5") throws NumberFormatException here and no dialog appears.
     */
    private void showDickerDialog(String goodPrice, final String gid) {
        View popView = LayoutInflater.from(_mActivity).inflate(R.layout.pop_transaction_good_detail_pay_dicker, null);
        TextView tvClose = popView.findViewById(R.id.tv_close);
        TextView tvOldPrice = popView.findViewById(R.id.tv_old_price);
        TextView tvDo = popView.findViewById(R.id.tv_do);
        EditText etInvite = popView.findViewById(R.id.et_new_price);
        tvOldPrice.setText(goodPrice);
        int old_price = Integer.parseInt(goodPrice);

        popupDialog = new PopupDialog.Builder(_mActivity)
                .setCancelable(false)//设置是否点击取消隐藏
                .setOutsideTouchable(true) //设置是否点击外部取消
                .setContentView(popView)//设置显示的内容
                .setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)//设置宽高
                .build();
        popupDialog.setBackgroundAlpha(0.5f);
        popupDialog.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
        // Closing only dismisses the popup. Because setCancelable is false, this button and an
        // outside touch are the ways out.
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dismiss();
            }
        });

        // The parsed original price is captured so the submit handler can reject offers at or
        // above it.
        tvDo.setOnClickListener(v -> onDickerSubmit(etInvite, old_price, gid, v));
    }

    /**
     * Sends the offered price for a good. The TreeMap keeps the keys sorted (gid, price). On an OK
     * state the page shows a toast, switches the collection label and icon to the collected look,
     * and closes the bargain popup. On a non-OK state it warns and leaves the popup open so the
     * user can retry. A null response changes nothing.
     */
    private void submitDickerPrice(String gid, String price) {
        Map<String, String> params = new TreeMap<>();
        params.put("gid", gid);
        params.put("price", price);
        if (mViewModel != null) {
            mViewModel.submitDicker(params, new DataCallback<CollectionBeanVo>() {
                @Override
                public void onSuccess(CollectionBeanVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            ToastUtils.showSuccess(data.getMsg());
                            Drawable drawable = getResources().getDrawable(R.mipmap.ic_audit_transaction_good_detail_2);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            collectionView.setCompoundDrawables(null, drawable, null, null);
                            collectionView.setCompoundDrawablePadding(-2);
                            collectionView.setText("已收藏");

                            popupDialog.dismiss();
                        } else {
                            ToastUtils.showWarning(data.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * Explains how the account's total spend is counted, in a bottom popup. The span offsets are
     * character positions into the text above, with exclusive ends: 19 to 28 is bold, and 28 to 67
     * is red at 0.9 size. Any change to the text needs these numbers recomputed, or the styling
     * lands on the wrong characters. A 67 beyond the text length would throw.
     */
    private void showPayTotalDialog() {
        View popView = LayoutInflater.from(_mActivity).inflate(R.layout.pop_transaction_good_detail_pay_game_total, null);
        TextView tvClose = popView.findViewById(R.id.tv_close);
        TextView tvContent = popView.findViewById(R.id.tv_content);
        SpannableStringBuilder sb = new SpannableStringBuilder("1、累计消费金额为当前小号在全区服内的折扣前总充值金额；\n*例如0.1折游戏，无任何优惠情况下，累计消费5000元，则现金支付是50元\n2、累计消费金额包含现金支付，平台币、福利币、代金券；\n3、购买前请仔细检查角色信息，核对截图内容。");
        sb.setSpan(new StyleSpan(Typeface.BOLD), 19, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF2B3F")), 28, 67, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new RelativeSizeSpan(0.9f), 28, 67, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(sb);

        // This local shadows the field of the same name, so opening this popup leaves the field
        // pointing at the bargain dialog.
        final PopupDialog popupDialog = new PopupDialog.Builder(_mActivity)
                .setCancelable(false)//设置是否点击取消隐藏
                .setOutsideTouchable(true) //设置是否点击外部取消
                .setContentView(popView)//设置显示的内容
                .setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)//设置宽高
                .build();
        popupDialog.setBackgroundAlpha(0.5f);
        popupDialog.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dismiss();
            }
        });
    }

    /**
     * Only RESULT_OK from the buy flow or the sell/edit flow counts. Any other code or result
     * leaves the page as it is.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && (requestCode == requestCodeSell || requestCode == requestCodeBuy)) {
            reloadAfterBuy();
        }
    }

    private void reloadAfterBuy() {
        reloadAll();
        needsRefresh = true;
    }

    /**
     * Each time the page becomes visible to a logged-in user, the collect button is re-enabled and
     * the detail is fetched again. The related list is not reloaded here, and logged-out users get
     * no reload.
     */
    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();
        if (UserManager.getInstance().isLoggedIn()) {
            canCollect = true;
            loadGoodDetail();
        }
    }

    /**
     * Requests the detail for goodId, passing an empty second argument. onAfter stops the refresh
     * spinner whatever the outcome. An OK response switches the page to its content state and
     * binds the data. A non-OK response only shows the server message, and a null response is
     * ignored.
     */
    private void loadGoodDetail() {
        if (mViewModel != null) {
            mViewModel.getGoodDetail(goodId, "", new DataCallback<TradeGoodDetailInfoVo>() {

                @Override
                public void onAfter() {
                    super.onAfter();
                    if (swipeRefreshLayout != null) {
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }

                @Override
                public void onSuccess(TradeGoodDetailInfoVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            showSuccess();
                            bindGoodDetail(data.getData());
                        } else {
                            ToastUtils.showError(data.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * Fills every view from one detail, and runs again on each reload. A null detail leaves the
     * views untouched, but the bottom padding is still recomputed at the end.
     */
    private void bindGoodDetail(TradeGoodDetailInfoVo.DataBean data) {
        if (data != null) {
            // A new operator on each bind. The action lambdas below capture it together with this
            // detail, so a button acts on the detail from its latest bind.
            TransactionOperator operator = new TransactionOperator(this);
            this.goodDetail = data;
            gameName = data.getGamename();
            gameId = data.getGameid();

            ImageLoader.loadWithPlaceholder(_mActivity, data.getGameicon(), gameImage, R.mipmap.ic_placeholder);
            gameNameView.setText(data.getGamename());
            gameImage.setOnClickListener(v -> onGameDetailClick(data, v));

            if (!TextUtils.isEmpty(data.getOtherGameName())) {
                gameSuffixView.setVisibility(View.VISIBLE);
                gameSuffixView.setText(data.getOtherGameName());
            } else {
                gameSuffixView.setVisibility(View.GONE);
            }

            // Share is offered only when both share_info and its param are present. Otherwise the
            // icon is hidden.
            if (data.getShare_info() != null && data.getShare_info().getParam() != null) {
                searchIcon.setVisibility(View.VISIBLE);
                searchIcon.setOnClickListener(v -> onShareClick(data, v));
            } else {
                searchIcon.setVisibility(View.GONE);
            }
            tradingStatusView.setText("上架时间：");
            // Timestamps arrive in seconds. Multiplying by 1000L does the product in long, so a
            // seconds value such as 1700000000 becomes 1700000000000 ms instead of overflowing
            // int.
            onlineTimeView.setText(FormatUtils.formatTime(data.getVerify_time() * 1000L, "MM-dd HH:mm"));
            xhAccountView.setText("小号-" + data.getXh_showname());
            serverNameView.setText("服区: " + data.getServer_info());
            goodPriceView.setText(String.valueOf(data.getGoods_price()));
            // A present title is wrapped in corner brackets. A null or empty title hides the view.
            if (data.getGoods_title() == null || StringUtils.isEmpty(data.getGoods_title())) {
                goodTitleView.setVisibility(View.GONE);
            } else {
                goodTitleView.setVisibility(View.VISIBLE);
                goodTitleView.setText("【" + data.getGoods_title() + "】");
            }
            if (TextUtils.isEmpty(data.getGoods_description())) {
                goodDescriptionView.setVisibility(View.GONE);
            } else {
                goodDescriptionView.setVisibility(View.VISIBLE);
                goodDescriptionView.setText(data.getGoods_description());
            }

            //截图
            final List<TradeGoodDetailInfoVo.PicListBean> pic_list = data.getPic_list();
            // Builds a preview list parallel to pic_list, one type-1 Image per screenshot path. A
            // grid position therefore picks the same picture in the preview.
            if (pic_list != null && pic_list.size() != 0) {
                screenshotListLayout.setVisibility(View.VISIBLE);
                final ArrayList pathList = new ArrayList();
                for (TradeGoodDetailInfoVo.PicListBean item : pic_list) {
                    final Image image = new Image();
                    image.setType(1);
                    image.setPath(item.getPic_path());
                    pathList.add(image);
                }

                // Clear, add and notify replace the previous screenshots on refresh instead of
                // appending to them.
                picAdapter.clear();
                picAdapter.addAll(pic_list);
                picAdapter.notifyDataSetChanged();
                picAdapter.setOnItemClickListener((v, position, item) -> onPicClick(pathList, v, position, item));
            } else {
                screenshotListLayout.setVisibility(View.GONE);
            }

            // Resets the views that the branches below only switch on. Without this, buttons,
            // colors or the shelves row from a previous bind with another status would stay
            // visible after a refresh.
            actionButton1.setVisibility(View.GONE);
            actionButton2.setVisibility(View.GONE);
            failReasonLayout.setVisibility(View.GONE);
            goodStatusView.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_232323));

            shelvesLayout.setVisibility(View.VISIBLE);

            // Flag 1 shows the password row with a placeholder. The seller and purchased branches
            // below replace the placeholder with the real password when the server sends one.
            if (data.getHas_xh_passwd() == 1) {
                secondaryPasswordLayout.setVisibility(View.VISIBLE);
                secondaryPasswordView.setText("购买后查看");
            } else {
                secondaryPasswordLayout.setVisibility(View.GONE);
            }
            // Only the rejected-listing branch makes the status tappable, so any earlier listener
            // is cleared first.
            goodStatusView.setOnClickListener(null);

            // The seller sees a status panel instead of the buy bar, with actions chosen by
            // goods_status. Unknown statuses fall through to an empty status label.
            if (data.getIs_seller() == 1) {
                buyLayout.setVisibility(View.GONE);
                statusLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(data.getXh_passwd())) {
                    secondaryPasswordView.setText(data.getXh_passwd());
                }

                // The default text applies to status 4 when the game is still open, because that
                // case doesn't assign its own label.
                String goodStatusText = "交易中";
                switch (data.getGoods_status()) {
                    // A sold listing swaps the listing time for the trade time. If the formatted
                    // trade date contains the current year, the year is dropped (MM-dd HH:mm).
                    // Otherwise the full date is shown.
                    case 10://已售出
                        goodStatusView.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_232323));
                        String currentYear = FormatUtils.formatTime(System.currentTimeMillis(), "yyyy");
                        String time = FormatUtils.formatTime(data.getTrade_time() * 1000L, "(yyyy-MM-dd HH:mm)");
                        if (time.contains(currentYear)) {
                            goodTimeView.setText("(" + FormatUtils.formatTime(data.getTrade_time() * 1000L, "MM-dd HH:mm") + ")");
                            onlineTimeView.setText(FormatUtils.formatTime(data.getTrade_time() * 1000L, "MM-dd HH:mm"));
                        } else {
                            goodTimeView.setText(time);
                            onlineTimeView.setText(FormatUtils.formatTime(data.getTrade_time() * 1000L, "yyyy-MM-dd HH:mm"));
                        }

                        tradingStatusView.setText("成交时间：");
                        goodTimeView.setVisibility(View.VISIBLE);
                        goodStatusText = "已出售";
                        break;
                    // In trade, the seller gets a take-down button only when the game is closed.
                    // The orange outline uses a 32 dp corner and a 0.5 dp stroke instead of the
                    // default gray pill.
                    case 4://交易中
                        goodStatusView.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_232323));
                        if (data.getGame_is_close() == 1) {
                            goodStatusView.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_232323));
                            actionButton1.setVisibility(View.VISIBLE);
                            actionButton1.setText("下架");
                            actionButton1.setOnClickListener(v -> {
                                onTakeDownClick(operator, data, v);
                            });
                            GradientDrawable drawableGray = new GradientDrawable();
                            drawableGray.setCornerRadius(32 * density);
                            drawableGray.setStroke((int) (0.5 * density), ContextCompat.getColor(_mActivity, R.color.color_ff8f19));
                            actionButton1.setBackground(drawableGray);
                            actionButton1.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_ff8f19));
                            goodStatusText = "该游戏暂不支持账号交易";
                        }
                        break;
                    // An off-shelf listing can be edited. Editing starts the sell flow with
                    // requestCodeSell, so a successful edit reloads this page.
                    case -2://已下架
                        goodStatusView.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_232323));
                        actionButton1.setVisibility(View.VISIBLE);
                        actionButton1.setText("修改");
                        actionButton1.setOnClickListener(v -> {
                            onEditOffShelfClick(operator, data, v);
                        });
                        goodStatusText = "已下架";
                        break;
                    // setFlags replaces the whole paint flag set with the underline flag. Tapping
                    // the status opens the trading rules. The reason is shown in the explain text
                    // while the separate reason row stays hidden.
                    case -1://未通过
                        goodStatusView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                        failReasonLayout.setVisibility(View.GONE);
                        failReasonView.setText(data.getFail_reason());
                        goodStatusView.setOnClickListener(v -> {
                            openSpecification(v);
                        });
                        goodStatusView.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_232323));
                        transactionStatusView.setVisibility(View.VISIBLE);
                        explainView.setVisibility(View.VISIBLE);
                        explainView.setText(data.getFail_reason());
                        actionButton1.setVisibility(View.VISIBLE);
                        actionButton1.setText("修改");
                        actionButton1.setOnClickListener(v -> {
                            onEditFailClick(operator, data, v);
                        });
                        goodStatusText = "审核未通过";
                        break;
                    // Awaiting review offers both edit and take-down. If the game is closed, edit
                    // is hidden and the status says trading isn't supported. The shelves row is
                    // hidden in either case.
                    case 1://待审核
                        actionButton1.setVisibility(View.VISIBLE);
                        actionButton1.setText("修改");
                        actionButton1.setOnClickListener(v -> {
                            onEditClick(operator, data, v);
                        });
                        actionButton2.setVisibility(View.VISIBLE);
                        actionButton2.setText("下架");
                        actionButton2.setOnClickListener(v -> {
                            onDelistClick(operator, data, v);
                        });
                        if (data.getGame_is_close() == 1) {
                            goodStatusView.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_232323));
                            actionButton1.setVisibility(View.GONE);
                            goodStatusText = "该游戏暂不支持账号交易";
                        } else {
                            goodStatusText = "待审核";
                        }
                        shelvesLayout.setVisibility(View.GONE);
                        break;
                    // Under review has no actions unless the game is closed. In that case a single
                    // orange-outlined take-down button appears.
                    case 2://审核中
                        goodStatusView.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_232323));
                        shelvesLayout.setVisibility(View.GONE);
                        if (data.getGame_is_close() == 1) {
                            goodStatusView.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_232323));
                            actionButton1.setVisibility(View.VISIBLE);
                            actionButton1.setText("下架");
                            actionButton1.setOnClickListener(v -> {
                                onDelistOffShelfClick(operator, data, v);
                            });
                            GradientDrawable drawableGray = new GradientDrawable();
                            drawableGray.setCornerRadius(32 * density);
                            drawableGray.setStroke((int) (0.5 * density), ContextCompat.getColor(_mActivity, R.color.color_ff8f19));
                            actionButton1.setBackground(drawableGray);
                            actionButton1.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_ff8f19));
                            goodStatusText = "该游戏暂不支持账号交易";
                        } else {
                            goodStatusText = "审核中";
                        }
                        break;
                    // On sale offers a price change and withdrawal. A closed game hides the price
                    // change but keeps withdrawal.
                    case 3://出售中
                        actionButton1.setVisibility(View.VISIBLE);
                        actionButton1.setText("改价");
                        actionButton1.setOnClickListener(v -> {
                            onPriceChangeClick(operator, data, v);
                        });
                        actionButton2.setVisibility(View.VISIBLE);
                        actionButton2.setText("下架");
                        actionButton2.setOnClickListener(v -> {
                            onWithdrawClick(operator, data, v);
                        });
                        if (data.getGame_is_close() == 1) {
                            goodStatusView.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_232323));
                            actionButton1.setVisibility(View.GONE);
                            goodStatusText = "该游戏暂不支持账号交易";
                        } else {
                            goodStatusText = "出售中";
                        }
                        break;
                    default:
                        goodStatusText = "";
                        break;
                }
                goodStatusView.setText(goodStatusText);
            } else if (data.getGoods_status() == 5) {
                buyLayout.setVisibility(View.GONE);
                statusLayout.setVisibility(View.VISIBLE);
                goodStatusView.setText("已购买");
                if (!TextUtils.isEmpty(data.getXh_passwd())) {
                    secondaryPasswordView.setText(data.getXh_passwd());
                }
                // The usage-guide button gets its text and listener but remains hidden here.
                actionButton1.setVisibility(View.GONE);
                actionButton1.setText("如何使用");
                actionButton1.setOnClickListener(v -> {
                    onUsageGuideClick(operator, v);
                });
                goodTimeView.setVisibility(View.VISIBLE);
                goodTimeView.setText("(" + FormatUtils.formatTime(data.getTrade_time() * 1000L, "MM-dd HH:mm") + ")");
                tradingStatusView.setText("成交时间：");
                onlineTimeView.setText(FormatUtils.formatTime(data.getTrade_time() * 1000L, "MM-dd HH:mm"));
            } else if (data.getGoods_status() == 4) {
                buyLayout.setVisibility(View.GONE);
                statusLayout.setVisibility(View.VISIBLE);
                goodStatusView.setText("交易中");
                goodStatusView.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_232323));
                actionButton1.setVisibility(View.VISIBLE);
                actionButton1.setText("立即付款");
                actionButton1.setOnClickListener(v -> {
                    onPayClick(data, v);
                });
            } else {
                statusLayout.setVisibility(View.GONE);
                buyLayout.setVisibility(View.VISIBLE);
                if (data.getGoods_status() == 10) { //已售
                    buyButton.setEnabled(false);
                    GradientDrawable drawable = new GradientDrawable();//创建drawable
                    drawable.setCornerRadius(45 * density);
                    drawable.setColor(ContextCompat.getColor(_mActivity, R.color.color_cccccc));
                    buyButton.setBackground(drawable);
                    buyButton.setText("已售出");
                    tradingStatusView.setText("成交：");
                    onlineTimeView.setText(FormatUtils.formatTime(data.getTrade_time() * 1000L, "MM-dd HH:mm"));
                } else {
                    buyButton.setEnabled(true);
                    buyButton.setBackgroundResource(R.drawable.ts_shape_gradient_55c0fe_5571fe);
                    buyButton.setText("立即购买");

                }
            }

            kefuView.setOnClickListener(v -> onServiceClick(v));

            genreView.setText(data.getGenre_str());
            playCountView.setText(" • " + data.getPlay_count() + "人在玩");

            // Only the exact value "no" means not collected. Any other value, including null,
            // shows the collected look.
            if ("no".equals(data.getIs_collection())) {
                collectionView.setText("收藏");
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_audit_transaction_good_detail_1);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                collectionView.setCompoundDrawables(null, drawable, null, null);
                collectionView.setCompoundDrawablePadding(-2);
            } else {
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_audit_transaction_good_detail_2);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                collectionView.setCompoundDrawables(null, drawable, null, null);
                collectionView.setCompoundDrawablePadding(-2);
                collectionView.setText("已收藏");
            }

            // The total spend is prefixed with a currency sign and suffixed with a note that it
            // covers all servers. The info icon opens the explanation popup.
            payGameTotalView.setText("￥ " + FormatUtils.formatMoney(data.getXh_pay_game_total()) + "（全区服总金额）");
            payGameTotalIcon.setOnClickListener(v -> onPayTotalInfoClick(v));

            // Sold goods never show the bargain button. Otherwise the button and its hint appear
            // only when can_bargain is exactly "2".
            if (data.getGoods_status() == 10) {
                dickerButton.setVisibility(View.GONE);
            } else if ("2".equals(data.getCan_bargain())) {
                dickerButton.setVisibility(View.VISIBLE);
                dickerButton.setOnClickListener(v -> onBargainClick(data, v));
                canBargainView.setVisibility(View.VISIBLE);
            } else {
                dickerButton.setVisibility(View.GONE);
                canBargainView.setVisibility(View.GONE);
            }

            collectionView.setOnClickListener(v -> onCollectClick(v));

        }
        // Runs after the branches above so the padding matches whichever bottom bar is now
        // visible.
        updateBottomPadding();
    }

    /**
     * Reserves room at the bottom of the page for the visible bar: 80 dp for the buy bar and 60 dp
     * for the status panel. For example, density 2 gives 160 px or 120 px. If neither bar or both
     * are visible, the previous padding stays.
     */
    private void updateBottomPadding() {
        if (buyLayout.getVisibility() == View.VISIBLE && statusLayout.getVisibility() == View.GONE) {
            rootLayout.setPadding(0, 0, 0, (int) (80 * density));
        } else if (buyLayout.getVisibility() == View.GONE && statusLayout.getVisibility() == View.VISIBLE) {
            rootLayout.setPadding(0, 0, 0, (int) (60 * density));
        }
    }

    /**
     * Asks for page 1 with 3 goods from the same game, with multiple pictures, excluding this good
     * via rm_gid. On the first load gameId still holds the argument value, because the detail
     * request that replaces it runs at the same time. A null response leaves the section
     * unchanged.
     */
    private void loadRelatedGoods() {
        Map<String, String> params = new TreeMap<>();
        params.put("scene", "normal");
        params.put("gameid", gameId);
        params.put("rm_gid", goodId);
        params.put("pic", "multiple");
        params.put("page", String.valueOf(1));
        params.put("pagecount", String.valueOf(3));

        if (mViewModel != null) {
            mViewModel.getRelatedGoods(params, new DataCallback<TradeGoodInfoListVo1>() {

                @Override
                public void onSuccess(TradeGoodInfoListVo1 data) {
                    if (data != null) {
                        showRelatedGoods(data.getData());
                    }
                }
            });
        }
    }

    /**
     * Sends a collect request for goodId. The new state is decided from the message text: a
     * message containing the success word shows collected, and any other OK message shows not
     * collected. canCollect is set back to true on success, on a non-OK reply and on failure, so
     * the button never stays locked after a reply.
     */
    private void collectGood() {
        if (mViewModel != null) {
            mViewModel.collectGood(goodId, new DataCallback<CollectionBeanVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    if (swipeRefreshLayout != null) {
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }

                @Override
                public void onSuccess(CollectionBeanVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            ToastUtils.showSuccess(data.getMsg());
                            if (data.getMsg().contains("成功")){
                                canCollect = true;
                                Drawable drawable = getResources().getDrawable(R.mipmap.ic_audit_transaction_good_detail_2);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                collectionView.setCompoundDrawables(null, drawable, null, null);
                                collectionView.setCompoundDrawablePadding(-2);
                                collectionView.setText("已收藏");
                            }else {
                                canCollect = true;
                                collectionView.setText("收藏");
                                Drawable drawable = getResources().getDrawable(R.mipmap.ic_audit_transaction_good_detail_1);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                collectionView.setCompoundDrawables(null, drawable, null, null);
                                collectionView.setCompoundDrawablePadding(-2);
                            }
                        } else {
                            ToastUtils.showError(data.getMsg());
                        }
                    }
                    canCollect = true;
                }

                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                    canCollect = true;
                }
            });
        }
    }

    /**
     * Null or empty hides the whole section. Otherwise the list is replaced and the count shown in
     * parentheses, for example 3 goods give "(3)". With pagecount 3 the count is at most 3.
     */
    private void showRelatedGoods(List<TradeGoodInfoVo1> data) {
        if (data == null || data.isEmpty()) {
            relatedGoodListLayout.setVisibility(View.GONE);
        } else {
            relatedGoodListLayout.setVisibility(View.VISIBLE);
            goodAdapter.clear();
            goodAdapter.addAll(data);
            goodAdapter.notifyDataSetChanged();

            relatedCountView.setText("(" + data.size() + ")");
        }
    }

    /**
     * After the operator finishes taking the good down, the page reloads and flags the caller to
     * refresh.
     */
    private void takeDownGood(TransactionOperator operator, String gid) {
        operator.takeDown(gid, this::reloadAfterBuy);
    }

    private void onTakeDownClick(TransactionOperator operator, TradeGoodDetailInfoVo.DataBean data, View v) {
        takeDownGood(operator, data.getGid());
    }

    private void openSpecification(View v) {
        startFragment(new TransactionSpecificationFragment());
    }

    private void onEditFailClick(TransactionOperator operator, TradeGoodDetailInfoVo.DataBean data, View v) {
        startTradeFlow(operator, data.getGid());
    }

    private void onEditOffShelfClick(TransactionOperator operator, TradeGoodDetailInfoVo.DataBean data, View v) {
        startTradeFlow(operator, data.getGid());
    }

    private void onUsageGuideClick(TransactionOperator operator, View v) {
        useGoodTutorial(operator);
    }

    /**
     * Opens the buy page in mode 1 for an existing pending trade. The result comes back under
     * requestCodeBuy, so a completed payment reloads this page.
     */
    private void onPayClick(TradeGoodDetailInfoVo.DataBean data, View v) {
        startForResult(TransactionBuyFragment.newInstance(data.getGid(), data.getGamename(), data.getOtherGameName(), data.getGameicon(), data.getGenre_str(), data.getPlay_count(), data.getXh_showname(), data.getServer_info(), data.getProfit_rate(), data.getGoods_price(), data.getGameid(), data.getGame_type(), 1), requestCodeBuy);
    }

    private void onServiceClick(View v) {
        openService();
    }

    private void onPayTotalInfoClick(View v) {
        showPayTotalDialog();
    }

    /**
     * Bargaining needs a logged-in user. The price is passed as text and parsed inside the dialog
     * setup.
     */
    private void onBargainClick(TradeGoodDetailInfoVo.DataBean data, View v) {
        if (isLoggedIn()) {
            showDickerDialog(String.valueOf(data.getGoods_price()), data.getGid());
        }
    }

    /**
     * canCollect is cleared right after the request is sent, so repeated taps are ignored until a
     * callback re-enables it.
     */
    private void onCollectClick(View v) {
        if (isLoggedIn() && canCollect) {
            collectGood();
            canCollect = false;
        }
    }

    /**
     * gameid and game_type are parsed as integers. A missing or non-numeric value throws
     * NumberFormatException when the icon is tapped.
     */
    private void onGameDetailClick(TradeGoodDetailInfoVo.DataBean data, View v) {
        startFragment(GameDetailInfoFragment.newInstance(Integer.parseInt(data.getGameid()), Integer.parseInt(data.getGame_type())));
    }

    /**
     * Reads the four share fields for logging. Only the title, text and target link are handed to
     * the share helper.
     */
    private void onShareClick(TradeGoodDetailInfoVo.DataBean data, View v) {
        String share_title = data.getShare_info().getParam().getShare_title();
        String share_text = data.getShare_info().getParam().getShare_text();
        String share_target_url = data.getShare_info().getParam().getShare_target_url();
        String share_image = data.getShare_info().getParam().getShare_image();
        Logger.d("share_title = " + share_title + "\n" + "share_text = " + share_text + "\n" + "share_target_url = " + share_target_url + "\n" + "share_image = " + share_image);
        new ShareHelper(_mActivity).share(share_title, share_text, share_target_url);
    }

    /**
     * The position from the grid indexes straight into the parallel preview list.
     */
    private void onPicClick(ArrayList pathList, View v, int position, Object data) {
        showPicPreview(pathList, position);
    }

    private void onEditClick(TransactionOperator operator, TradeGoodDetailInfoVo.DataBean data, View v) {
        startTradeFlow(operator, data.getGid());
    }

    private void onDelistClick(TransactionOperator operator, TradeGoodDetailInfoVo.DataBean data, View v) {
        takeDownGood(operator, data.getGid());
    }

    private void onDelistOffShelfClick(TransactionOperator operator, TradeGoodDetailInfoVo.DataBean data, View v) {
        takeDownGood(operator, data.getGid());
    }

    /**
     * The price change needs the current gameId, which bindGoodDetail has set to this detail's
     * game.
     */
    private void onPriceChangeClick(TransactionOperator operator, TradeGoodDetailInfoVo.DataBean data, View v) {
        sendBargainRequest(operator, data.getGid(), data.getGoods_price());
    }

    private void onWithdrawClick(TransactionOperator operator, TradeGoodDetailInfoVo.DataBean data, View v) {
        withdrawGood(operator, data.getGid());
    }

    /**
     * Checks the offer in order: empty input, below 6, then at or above the original price. For
     * example, with an original price of 100, an offer of 5 is rejected as too low, 100 as not
     * lower, and 99 is sent. Text that isn't an integer, or is too large for int, throws
     * NumberFormatException.
     */
    private void onDickerSubmit(EditText etInvite, int old_price, String gid, View v) {
        Editable editableText = etInvite.getText();
        if (TextUtils.isEmpty(editableText)) {
            ToastUtils.showWarning("请填写期望金额!");
            return;
        }
        int new_price = Integer.parseInt(editableText.toString());
        if (new_price < 6) {
            ToastUtils.showWarning("不可低于6元!");
            return;
        }
        if (new_price >= old_price) {
            ToastUtils.showWarning("超过原价，请直接购买!");
            return;
        }

        submitDickerPrice(gid, new_price + "");
    }

    /**
     * Starts two independent requests. Neither waits for the other, so their callbacks may arrive
     * in either order.
     */
    private void reloadAll() {
        loadGoodDetail();
        loadRelatedGoods();
    }

    private void useGoodTutorial(TransactionOperator operator) {
        operator.showUsageGuide();
    }

    /**
     * Withdrawal uses its own completion handler, which reloads and flags the caller the same way
     * a purchase does.
     */
    private void withdrawGood(TransactionOperator operator, String gid) {
        operator.withdraw(gid, this::reloadAfterWithdraw);
    }

    private void reloadAfterWithdraw() {
        reloadAll();
        needsRefresh = true;
    }

    /**
     * Edits go through the sell flow under requestCodeSell. onFragmentResult reloads when that
     * flow returns RESULT_OK.
     */
    private void startTradeFlow(TransactionOperator operator, String gid) {
        operator.startTrade(gid, requestCodeSell);
    }

    private void sendBargainRequest(TransactionOperator operator, String gid, String originalPrice) {
        operator.sendBargain(gameId, gid, originalPrice, this::onDataChanged);
    }

    /**
     * The argument keys must match the ones read in initViews(Bundle).
     */
    public static TransactionGoodDetailFragment2 newInstance(String goodid, String gameid) {
        TransactionGoodDetailFragment2 fragment = new TransactionGoodDetailFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("goodid", goodid);
        bundle.putString("gameid", gameid);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as newInstance, with the picture of the tapped good added under its own key.
     */
    public static TransactionGoodDetailFragment2 newInstanceWithPic(String goodid, String gameid, String goodPic) {
        TransactionGoodDetailFragment2 fragment = new TransactionGoodDetailFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("goodid", goodid);
        bundle.putString("gameid", gameid);
        bundle.putString("good_pic", goodPic);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Buying needs a logged-in user and a loaded detail. It opens the buy page in mode 0 under
     * requestCodeBuy. The more-games row opens the trade list for this game only once both name
     * and id are known.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_buy_good) {
            //购买
            if (isLoggedIn()) {
                if (goodDetail != null) {
                    startForResult(TransactionBuyFragment.newInstance(goodId, goodDetail.getGamename(), goodDetail.getOtherGameName(), goodDetail.getGameicon(), goodDetail.getGenre_str(), goodDetail.getPlay_count(), goodDetail.getXh_showname(), goodDetail.getServer_info(), goodDetail.getProfit_rate(), goodDetail.getGoods_price(), goodDetail.getGameid(), goodDetail.getGame_type(), 0), requestCodeBuy);
                }
            }
        } else if (id == R.id.ll_more_game) {
            if(!TextUtils.isEmpty(gameName) && !TextUtils.isEmpty(gameId)){
                startFragment(TransactionMainFragment1.newInstance(gameName, gameId));
            }
        }
    }

    /**
     * If anything changed while this page was open, RESULT_OK goes to the hosting activity when no
     * fragment precedes this one, and to the previous fragment otherwise. It must be set before
     * super.pop() removes the page.
     */
    @Override
    public void pop() {
        if (needsRefresh) {
            if (getPreFragment() == null) {
                _mActivity.setResult(RESULT_OK);
            } else {
                setFragmentResult(RESULT_OK, null);
            }
        }
        super.pop();
    }

    /**
     * Arguments are copied before super.initViews so the ids are set first. The views are then
     * looked up before reloadAll, since its callbacks write into them.
     */
    @Override
    public void initViews(Bundle bundle) {
        if (getArguments() != null) {
            goodId = getArguments().getString("goodid");
            gameId = getArguments().getString("gameid");
            goodPic = getArguments().getString("good_pic");
        }
        super.initViews(bundle);
        setTitle("商品详情");
        initViews();
        reloadAll();
    }

    /**
     * Always returns null.
     */
    public Object getExtraData() {
        return null;
    }

    @Override
    public Object getToolbarTitle() {
        return "交易详情页";
    }

    @Override
    public int getContentLayoutId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_transaction_good_detail2;
    }
}
