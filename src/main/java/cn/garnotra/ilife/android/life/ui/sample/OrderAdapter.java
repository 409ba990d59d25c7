/*
 * Builds a two-row list where row 0 holds the unpaid orders and every other position holds the
 * paid orders. Each row has a header with a count and an arrow, plus a container with one child
 * row per order. getView inflates the row, applies the expanded or collapsed look from the
 * matching flag, fills the container through addChildItem, then posts a runnable that applies that
 * state again and sets the header click listener. A click flips the flag and runs
 * CollapsingAnimation or ExpandingAnimation, which move the container's bottom margin over 200 ms.
 * Both flags are adapter fields, so the state survives each re-inflation of a row.
 */
package cn.garnotra.ilife.android.life.ui.sample;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.life.model.Order;
import cn.garnotra.ilife.android.life.model.Product;

import java.io.Serializable;
import java.util.List;

class OrderAdapter extends BaseAdapter {
    /**
     * Expanded state of the unpaid group and the paid group. Both start true. getView reads them
     * and the header click listeners write them.
     */
    private boolean isNoPayExpand = true;
    private boolean isPayedExpand = true;
    private Activity activity;
    /**
     * The unpaid list is read again on every getView, both for the header count and for the child
     * rows.
     */
    private List<Order> noPay_orders;

    private List<Order> payed_orders;

    public OrderAdapter(final Activity activity,
            List<Order> noPay_orders,
            List<Order> payed_orders) {

        this.activity = activity;
        this.noPay_orders = noPay_orders;
        this.payed_orders = payed_orders;
    }

    @Override
    public int getCount() {

        // Always two rows. Position 0 is the unpaid group and every other position is the paid
        // group.
        return 2;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position itself. getView picks the data from the position, not from
        // this value.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // convertView is ignored and a new group view is inflated on each call. So addChildItem
        // never adds to a container that an earlier call already filled.
        View view = activity.getLayoutInflater().inflate(R.layout.order_group_item, parent, false);    // 订单的一大栏中的item

        TextView groupName = (TextView) view.findViewById(R.id.group_name);
        final ImageView groupArrow = (ImageView) view.findViewById(R.id.group_arrow);
        final RelativeLayout order_group = (RelativeLayout) view.findViewById(R.id.order_group);
        final LinearLayout item_container = (LinearLayout) view.findViewById(R.id.item_container);


        // The header shows the label plus the list size. For example, three unpaid orders put 3
        // inside the parentheses.
        if (position == 0) {
            groupName.setText("待付款订单（" + noPay_orders.size() + "）");

            // At this point the view may not be laid out yet and getHeight can still be 0. That is
            // why the posted runnable below applies the same state again.
            if (isNoPayExpand) {    //待付款可展开状态下
                showItem(true, item_container);
                groupArrow.setImageResource(R.drawable.arrow_up);
            } else {
                showItem(false, item_container);
                groupArrow.setImageResource(R.drawable.arrow_down);
            }

            // Collapsing changes the margins, not the visibility, so the child rows are added in
            // either state.
            addChildItem(item_container, noPay_orders);

        } else {

            groupName.setText("待开通订单（" + payed_orders.size() + "）");

            if (isPayedExpand) {    //已付款可展开状态下
                showItem(true, item_container);
                groupArrow.setImageResource(R.drawable.arrow_up);

            } else {
                showItem(false, item_container);
                groupArrow.setImageResource(R.drawable.arrow_down);
            }

            addChildItem(item_container, payed_orders);
        }

        /**
         * 设置 订单的父控件 的点击动画函数
         */

        if (position == 0) {
            // View.post queues the runnable on the UI thread, so the heights read by showItem and
            // the animations come from a laid-out view.
            order_group.post(new Runnable() {   // runOnUIThread

                @Override
                public void run() {

                    if (isNoPayExpand) {    //延迟后初始状态时：展开
                        showItem(true, item_container);
                    } else {
                        showItem(false, item_container);
                    }

                    order_group.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The flag changes before the animation starts. A second click during
                            // the 200 ms run reverses direction from the container's current
                            // height.
                            if (isNoPayExpand) {    //单击时，即状态改为：收起
                                isNoPayExpand = false;
                                groupArrow.setImageResource(R.drawable.arrow_down);

                                // The container's full height at click time is passed in. The
                                // bottom margin can then go from 0 down to minus that height.
                                CollapsingAnimation animation = new CollapsingAnimation(
                                        item_container, item_container.getHeight());

                                animation.setInterpolator(activity,
                                        android.R.anim.decelerate_interpolator);

                                animation.setDuration(200L);
                                animation.setFillAfter(true);   // 保留视图在动画结束时的状态
                                item_container.startAnimation(animation);
                            } else {    //单击时，即状态改为：展开
                                isNoPayExpand = true;
                                groupArrow.setImageResource(R.drawable.arrow_up);

                                // The current height is passed here too. It is the distance the
                                // bottom margin must climb back up to 0.
                                ExpandingAnimation animation = new ExpandingAnimation(
                                        item_container, item_container.getHeight());
                                animation.setInterpolator(activity,
                                        android.R.anim.decelerate_interpolator);
                                animation.setDuration(200L);
                                animation.setFillAfter(true);   // 保留视图在动画结束时的状态
                                item_container.startAnimation(animation);
                            }
                        }
                    });
                    order_group.setFocusableInTouchMode(false);
                    order_group.setFocusable(false);
                }

            });
        } else {
            // Same flow as the unpaid branch, but it reads and writes isPayedExpand for the paid
            // group.
            order_group.post(new Runnable() {

                @Override
                public void run() {

                    if (isPayedExpand) {    //延迟开始后状态：展开
                        showItem(true, item_container);
                    } else {
                        showItem(false, item_container);
                    }

                    order_group.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (isPayedExpand) {    //单击时，即状态改为：收起
                                isPayedExpand = false;
                                groupArrow.setImageResource(R.drawable.arrow_down);

                                CollapsingAnimation animation = new CollapsingAnimation(
                                        item_container, item_container.getHeight());
                                animation.setInterpolator(activity,
                                        android.R.anim.decelerate_interpolator);
                                animation.setDuration(200L);
                                animation.setFillAfter(true);   // 保留视图在动画结束时的状态
                                item_container.startAnimation(animation);
                            } else {    //单击时，即状态改为：展开
                                isPayedExpand = true;
                                groupArrow.setImageResource(R.drawable.arrow_up);

                                ExpandingAnimation animation = new ExpandingAnimation(
                                        item_container, item_container.getHeight());
                                animation.setInterpolator(activity,
                                        android.R.anim.decelerate_interpolator);
                                animation.setDuration(200L);
                                animation.setFillAfter(true);   // 保留视图在动画结束时的状态
                                item_container.startAnimation(animation);
                            }
                        }
                    });
                    order_group.setFocusableInTouchMode(false);
                    order_group.setFocusable(false);
                }
            });
        }

        return view;
    }

    /**
     * 为每栏添加 子项
     *
     * @param item_container 每栏的父控件
     * @param orders         每栏的数据源
     */

    public void addChildItem(LinearLayout item_container, List<Order> orders) {

        // Adds one child row per order, in list order. An empty list leaves the container with no
        // rows.
        for (int i = 0; i < orders.size(); i++) {   // 订单的一大栏中的child item
            RelativeLayout order_item = (RelativeLayout) activity.getLayoutInflater().inflate(
                    R.layout.order_child_item, item_container, false);
            TextView order_number = (TextView) order_item.findViewById(R.id.order_number);
            order_number.setText(orders.get(i).getOrderNumber());

            // products is captured per iteration. Each row's click therefore opens
            // InstallAppletActivity with that order's own product list.
            final List<Product> products = orders.get(i).getProductList();
            order_item.setOnClickListener(new View.OnClickListener() {  // 单击后查看下单的应用

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, InstallAppletActivity.class);
                    // The cast works only when the runtime List type implements Serializable. The
                    // list is sent under the extra key applets.
                    intent.putExtra("applets", (Serializable) products);
                    activity.startActivity(intent);

                }
            });
            order_item.setFocusableInTouchMode(false);

            item_container.addView(order_item);
        }
    }

    /**
     * 每栏子项是否显示
     *
     * @param show           是否显示
     * @param item_container 父控件
     */
    private void showItem(boolean show, View item_container) {
        // Shown: the top margin goes back to 0. Hidden: the top margin becomes minus the current
        // height, so a 240 px container gets -240 and moves up by its own height.
        if (show) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item_container.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            item_container.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item_container.getLayoutParams();
            params.setMargins(0, -item_container.getHeight(), 0, 0);
            item_container.setLayoutParams(params);
        }
    }

    /**
     * 关闭子项的动画：向上移动
     */

    private class CollapsingAnimation extends Animation {
        private View view;
        private int initialHeight;

        /**
         * Collapses the view by making its bottom margin more and more negative, from 0 down to
         * -initialHeight.
         */
        public CollapsingAnimation(View view, int initialHeight) {
            this.view = view;
            this.initialHeight = initialHeight;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            if (interpolatedTime == 1) {
                // On the final frame the margin is set to exactly -initialHeight instead of being
                // computed from the time.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                params.setMargins(0, 0, 0, -initialHeight);
                view.setLayoutParams(params);
            } else {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                params.setMargins(0, 0, 0, getAnimatingPadding(interpolatedTime));
                view.setLayoutParams(params);
            }
        }

        private int getAnimatingPadding(float interpolatedTime) {
            // Linear in the interpolated time. With initialHeight 300, time 0.5 gives -150 and
            // time 0.9 gives -270.
            return 0 - (int) (initialHeight * interpolatedTime);
        }
    }


    /**
     * 打开子项的动画：向下拉出
     */
    private class ExpandingAnimation extends Animation {

        private View view;
        private int targetHeight;

        /**
         * The reverse of CollapsingAnimation: the bottom margin climbs from -targetHeight up to 0,
         * and the final frame sets it to exactly 0.
         */
        public ExpandingAnimation(View view, int targetHeight) {
            this.view = view;
            this.targetHeight = targetHeight;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            if (interpolatedTime == 1) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                view.setLayoutParams(params);
            } else {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                // With targetHeight 300, time 0.25 gives 75 - 300 = -225 and time 0.5 gives -150.
                // The int cast truncates toward zero.
                params.setMargins(0, 0, 0, (int) ((targetHeight * interpolatedTime) - targetHeight));
                view.setLayoutParams(params);
            }
        }

        private int getExpandHeightSpeed() {
            return targetHeight;
        }
    }

}
