/*
 * Covers the shared UI parts: the grid menu base screen and grid cell heights; the two-level
 * category picker tied to a category bar; the number picker, alertive text view, two-sided title
 * bar and touch-up edit text; the swipe-card dialog and list footer; storing objects in
 * preferences; appointment codes; the bottom tab bar, the radio button and the placeholder screen.
 * `MenuScreen`, `Node`, `Names` and `Body` are small implementations of the base types, so each
 * part runs without a real screen's data. Each test builds its own view or screen and collects
 * callbacks in lists, so it can check both what was reported and in what order.
 */
package cn.garnotra.ilife.android.public_ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvevo.webservice.daomain.McReg;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.garnotra.ilife.android.AppTestCase;
import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.ILifeRadioButton.ILifeRadioButton;
import cn.garnotra.ilife.android.public_ui.ILifeRadioButton.ILifeRadiobuttonListener;
import cn.garnotra.ilife.android.public_ui.alertive_drawable_textview.AlertiveDrawableTextView;
import cn.garnotra.ilife.android.public_ui.alertive_drawable_textview.AlertiveDrawableTextViewDelegator;
import cn.garnotra.ilife.android.public_ui.bottom_bar.BottomTextViewGroup;
import cn.garnotra.ilife.android.public_ui.bottom_bar.OnBottomTextViewSelectedInterface;
import cn.garnotra.ilife.android.public_ui.bottom_bar.SelectableBottomTextView;
import cn.garnotra.ilife.android.public_ui.category_bar.BodyAdapterChildItem;
import cn.garnotra.ilife.android.public_ui.category_bar.BodyAdapterItemAbstractClass;
import cn.garnotra.ilife.android.public_ui.category_bar.CategoryBar;
import cn.garnotra.ilife.android.public_ui.category_bar.CategoryBodyAbstractClassAdapter;
import cn.garnotra.ilife.android.public_ui.category_bar.CategoryPopupWindowAbstractClassBody;
import cn.garnotra.ilife.android.public_ui.category_bar.CategoryPopupWindowAbstractClassListView;
import cn.garnotra.ilife.android.public_ui.category_bar.CategoryPopupWindowAbstractClassListViewDelegator;
import cn.garnotra.ilife.android.public_ui.ilife_gridview.ChipLifeGridViewActivity;
import cn.garnotra.ilife.android.public_ui.ilife_gridview.ILifeGridViewAdapter;
import cn.garnotra.ilife.android.public_ui.ilife_number_picker.ILifeNumberPicker;
import cn.garnotra.ilife.android.public_ui.ilife_number_picker.ILifeNumberPickerListener;
import cn.garnotra.ilife.android.public_ui.listview_footer_add_more.ListViewFooterAddMoreUtils;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.NameValuePair;
import cn.garnotra.ilife.android.public_ui.widget.MyEditText;
import cn.garnotra.ilife.android.public_ui.widget.SharedPreferenceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PublicUiJobsTest extends AppTestCase {

    /** A grid menu screen as the app's menus make them. */
    public static class MenuScreen extends ChipLifeGridViewActivity {
        /**
         * Records each delegated click as "position:name", so the test can check both the cell's
         * index and the pair that reached the screen.
         */
        final List<String> clicked = new ArrayList<>();

        @Override
        protected List<NameValuePair> createItems() {
            return Arrays.asList(new NameValuePair("缴费", R.drawable.more), new NameValuePair("充值", R.drawable.node));
        }

        @Override
        protected String createTitle() {
            return "社区";
        }

        @Override
        public void onGridViewItemClicked(View v, int position, NameValuePair pair) {
            clicked.add(position + ":" + pair.getName());
        }
    }

    /**
     * The Robolectric application context, used for views that need no activity.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void gridMenuShowsTitleAndItemsAndDelegatesCellClicks() {
        ActivityController<MenuScreen> controller = Robolectric.buildActivity(MenuScreen.class).setup();
        MenuScreen screen = controller.get();
        assertEquals("社区", ((TextView) screen.findViewById(R.id.tool_bar_title)).getText().toString());

        GridView grid = (GridView) screen.findViewById(R.id.content_gridview);
        // The cell is built straight from the adapter and clicked on its own `R.id.content` view
        // instead of via `performItemClick`. That checks the adapter's own click wiring reaches
        // `onGridViewItemClicked` with position 1 and the second pair.
        View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals("充值", ((TextView) cell.findViewById(R.id.app_text)).getText().toString());
        cell.findViewById(R.id.content).performClick();
        assertEquals(Arrays.asList("1:充值"), screen.clicked);

        // The base screen's `ilife_back` view finishes the screen.
        screen.findViewById(R.id.ilife_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aMoreTileTakesTheHeightOfAFreshFirstCell() {
        GridView grid = (GridView) Robolectric.buildActivity(MenuScreen.class).setup().get().findViewById(R.id.content_gridview);
        // The second item uses `NO_DRAWABLE`; its cell must still get the same layout height as a
        // freshly built first cell.
        ILifeGridViewAdapter adapter = new ILifeGridViewAdapter(grid.getContext(), Arrays.asList(
                new NameValuePair("缴费", R.drawable.more), new NameValuePair("更多", ILifeGridViewAdapter.NO_DRAWABLE)));
        View first = adapter.getView(0, null, grid);
        assertEquals(first.getLayoutParams().height, adapter.getView(1, null, grid).getLayoutParams().height);
    }

    /** A hospital, department or doctor: parents and children of the two-level picker. */
    static class Node implements BodyAdapterItemAbstractClass<Node>, BodyAdapterChildItem {
        /**
         * `Node` serves as both parent and child type of the picker. The ids link a child to its
         * parent, and a top-level node uses parent id 0 here.
         */
        final int id;
        final int parentId;
        /**
         * Starts empty, so a parent without children gives an empty child list. `setChildItems`
         * replaces the list itself rather than copying it.
         */
        List<Node> children = new ArrayList<>();

        Node(int id, int parentId) {
            this.id = id;
            this.parentId = parentId;
        }

        public int getNodeId() {
            return id;
        }

        public String getNodeName() {
            // The shown name is "n" followed by the id; for example, node 281 shows "n281".
            return "n" + id;
        }

        public int getParentNodeId() {
            return parentId;
        }

        public List<Node> getChildrenItems() {
            return children;
        }

        public void setChildItems(List<Node> childItems) {
            children = childItems;
        }
    }

    /**
     * A minimal list adapter that shows each node's name.
     */
    static class Names extends BaseListAdapter<Node> {
        Names(Context context, List<Node> nodes) {
            super(context, nodes);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds a new `TextView` on each call and ignores `convertView`, so view recycling
            // plays no part in these tests.
            TextView view = new TextView(getApplicationContext());
            view.setText(getItem(position).getNodeName());
            return view;
        }
    }

    /** Feeds the picker as the appointment screen does: one child list, refilled per parent position. */
    static class Body extends CategoryBodyAbstractClassAdapter<Node, Node> {
        /**
         * `parents` is fixed at construction. `children` is a single adapter that
         * `getChildAdapter` refills for whichever parent is asked for.
         */
        final Names parents;
        final Names children;

        Body(Context context, List<Node> nodes) {
            parents = new Names(context, nodes);
            children = new Names(context, new ArrayList<Node>());
        }

        public BaseListAdapter<Node> getParentAdapter() {
            return parents;
        }

        /**
         * Hands `updateAdapter` a copy of the parent's children rather than the node's own list.
         * For example, parent position 1 (node 300) fills it with nodes 7 and 9.
         */
        public BaseListAdapter<Node> getChildAdapter(int parentPosition) {
            children.updateAdapter(new ArrayList<>(parents.getItem(parentPosition).getChildrenItems()));
            return children;
        }
    }

    @Test
    public void categoryPickerShowsChildrenOfTheTappedParentAndKeepsTheChosenIdsPerPage() {
        // This activity only serves as a host for views built in code.
        Activity activity = Robolectric.buildActivity(ListItemLayoutTestActivity.class).setup().get();
        CategoryBar bar = new CategoryBar(activity);
        bar.setTitles(new String[]{"医院", "科别", "医生"});
        activity.setContentView(bar);
        final List<String> heard = new ArrayList<>();
        bar.setOnCategroyBarItemClickedListener(new CategoryBar.OnCategoryBarItemClicked() {
            @Override
            public void onItemClicked(View header, View clickView, int position) {
                heard.add("page " + position);
            }
        });
        // Page 1 of the bar is clicked before the popup opens, so "page 1" is the first entry
        // heard.
        bar.performClick(1);

        // Node 281 has no children, and node 300 has 7 and 9. Tapping parent position 1 must
        // therefore give two children, with node 9 at index 1.
        Node hospital = new Node(281, 0);
        Node other = new Node(300, 0);
        other.children.add(new Node(7, 300));
        other.children.add(new Node(9, 300));
        CategoryPopupWindowAbstractClassListView<Node, Node> picker = new CategoryPopupWindowAbstractClassListView<>(activity);
        picker.setCategoryPopupWindowListViewDelegator(new CategoryPopupWindowAbstractClassListViewDelegator<Node, Node>() {
            public void onParentItemClicked(Node item, AdapterView<?> parent, View view, int position, long id) {
                heard.add("parent " + item.getNodeId());
            }

            public void onChildItemClicked(Node item, AdapterView<?> parent, View view, int position, long id) {
                heard.add("child " + item.getNodeId());
            }
        });
        CategoryPopupWindowAbstractClassBody<Node, Node> popup = new CategoryPopupWindowAbstractClassBody<>(activity, picker);
        // The bar acts as the header delegator. The popup marks the bar's header selected when
        // shown and clears it when dismissed, and the bar keeps the chosen ids per page.
        popup.setCategoryBarHeaderDelegator(bar);
        picker.setAdapter(new Body(activity, Arrays.asList(hospital, other)));
        popup.show(bar.getChildAt(1));
        assertTrue(bar.getChildAt(1).isSelected());

        // Parent position 1 is node 300, and the tap refills the right-hand list with that node's
        // children.
        picker.performParentClick(1);
        ListView children = (ListView) picker.findViewById(R.id.listview_right);
        assertEquals(2, children.getAdapter().getCount());
        assertEquals(9, ((Node) children.getAdapter().getItem(1)).getNodeId());
        // Child position 1 is node 9; its tap is heard after the parent's.
        children.performItemClick(null, 1, 1);

        assertEquals(Arrays.asList("page 1", "parent 300", "child 9"), heard);
        // Page 1 holds the chosen ids 300 and 9. Page 0 was never used, so it reports
        // `CategoryBar.NONE`.
        assertEquals(300, bar.getChoosedParentIdByPage(1));
        assertEquals(9, bar.getChoosedChildIdByPage(1));
        assertEquals(CategoryBar.NONE, bar.getChoosedParentIdByPage(0));
        popup.dismiss();
        assertFalse(bar.getChildAt(1).isSelected());
    }

    @Test
    public void numberPickerStopsAtOneAndShowsTheMinusStateOfItsValue() {
        ILifeNumberPicker picker = new ILifeNumberPicker(context);
        final List<Integer> heard = new ArrayList<>();
        picker.setiLifeNumberPickerListener(new ILifeNumberPickerListener() {
            @Override
            public void onILifeNumberPickerClicked(View v, int number) {
                heard.add(number);
            }
        });
        View sub = picker.findViewById(R.id.sub_tv);
        View add = picker.findViewById(R.id.add_tv);
        TextView data = (TextView) picker.findViewById(R.id.number_picker_data);

        // The first minus makes no report, so the picker starts at 1 and does not go below it. The
        // next taps report 2, 3 and then 2 again.
        sub.performClick();
        add.performClick();
        add.performClick();
        sub.performClick();
        assertEquals(Arrays.asList(2, 3, 2), heard);
        assertEquals("2", data.getText().toString());

        // A recycled row: set to 1, then to a quantity above 1; the minus must look usable again.
        picker.setNumber(1);
        assertMinus(picker, R.drawable.ic_number_picker_sub_disable);
        picker.setNumber(3);
        assertMinus(picker, R.drawable.ic_number_picker_sub_able);
        assertEquals(3, picker.getNumber());
    }

    /**
     * Compares the resource id the minus image was created from, which tells the usable drawable
     * from the disabled one.
     */
    private static void assertMinus(ILifeNumberPicker picker, int drawable) {
        ImageView sub = (ImageView) picker.findViewById(R.id.sub_tv);
        assertEquals(drawable, shadowOf(sub.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void alertiveTextViewReadsItsAttributesInOrderAndReportsClicksWithItsState() {
        // The view is given `isEnable` false plus both colors. It must start in the disabled
        // color, `Color.RED`, so colors read after `isEnable` still apply to the initial state.
        AlertiveDrawableTextView view = new AlertiveDrawableTextView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.isEnable, "false")
                .addAttribute(R.attr.enableTextColor, "#ff00ff00")
                .addAttribute(R.attr.disableTextColor, "#ffff0000")
                .build());
        assertEquals(Color.RED, view.getCurrentTextColor());
        // Starts as true, so the false checked below proves the callback ran and passed the
        // disabled state.
        final boolean[] heard = {true};
        view.setAlertiveDrawableTextViewDelegator(new AlertiveDrawableTextViewDelegator() {
            @Override
            public void onTextViewClicked(View v, boolean isEnable) {
                heard[0] = isEnable;
            }
        });
        // Even while disabled, the click is still reported, with `isEnable` false.
        view.performClick();
        assertFalse(heard[0]);
        // Enabling the view switches its text to the enable color, `Color.GREEN`.
        view.setIsEnable(true);
        assertEquals(Color.GREEN, view.getCurrentTextColor());
    }

    @Test
    public void titleBarSetsTextsAndWiresBothSides() {
        ActionBarStyleTwo bar = new ActionBarStyleTwo(context);
        final List<String> clicks = new ArrayList<>();
        bar.setCenterText("注册");
        bar.setRightText("完成");
        bar.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks.add("left");
            }
        });
        bar.setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks.add("right");
            }
        });
        // Each side calls its own listener, so the heard order follows the click order: right,
        // then left.
        assertEquals("注册", ((TextView) bar.findViewById(R.id.center_tv)).getText().toString());
        bar.findViewById(R.id.right_tv).performClick();
        bar.findViewById(R.id.left_tv).performClick();
        assertEquals(Arrays.asList("right", "left"), clicks);
    }

    @Test
    public void editTextReportsTouchUp() {
        MyEditText editText = new MyEditText(context);
        final int[] ups = {0};
        editText.upListener = new MyEditText.UpListener() {
            @Override
            public void onUp() {
                ups[0]++;
            }
        };
        // One down and one up event are sent; only the up is reported, giving a count of 1.
        editText.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        editText.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(1, ups[0]);
    }

    @Test
    public void swipeCardDialogAnimatesShowsTheMessageAndCancels() {
        Activity activity = Robolectric.buildActivity(ListItemLayoutTestActivity.class).setup().get();
        Dialog dialog = new Dialog(activity);
        // Fills the dialog and returns its content view. Once the dialog shows, the image's frame
        // animation is running.
        View view = SwipeCardUtils.createSwipeCardDialog(activity, dialog, "请将居民健康卡贴在手机后面");
        dialog.show();
        ImageView image = (ImageView) view.findViewById(R.id.image);
        assertTrue(((AnimationDrawable) image.getDrawable()).isRunning());
        assertEquals("请将居民健康卡贴在手机后面", ((TextView) view.findViewById(R.id.message)).getText().toString());

        // `changeSwipeCardNotifyWord` changes the text of the cancel view, not the message view,
        // as the assertions show.
        SwipeCardUtils.changeSwipeCardNotifyWord(view, "准备写卡");
        assertEquals("准备写卡", ((TextView) view.findViewById(R.id.cancel)).getText().toString());
        // Clicking cancel dismisses the dialog.
        view.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void listItemLayoutScreenOpensAndItsFooterSwitchesToProgress() {
        Activity activity = Robolectric.buildActivity(ListItemLayoutTestActivity.class).setup().get();
        // The activity's content root serves as the footer, since the helper finds `text_footer`
        // and `progress_footer` beneath the view it is given.
        View footer = activity.findViewById(android.R.id.content);
        // True hides the text and shows the progress view; false reverses both.
        ListViewFooterAddMoreUtils.setFooterProgressing(footer, true);
        assertEquals(View.GONE, footer.findViewById(R.id.text_footer).getVisibility());
        assertEquals(View.VISIBLE, footer.findViewById(R.id.progress_footer).getVisibility());
        ListViewFooterAddMoreUtils.setFooterProgressing(footer, false);
        assertEquals(View.VISIBLE, footer.findViewById(R.id.text_footer).getVisibility());
        assertEquals(View.GONE, footer.findViewById(R.id.progress_footer).getVisibility());
    }

    @Test
    public void pojoSurvivesTheRoundTripThroughPreferences() {
        McReg reg = new McReg();
        reg.setOrgName("华西医院");
        reg.setDutyId("17");
        // Stored under the file "ghc" with the key "mcReg", then read back with a `TypeToken`
        // type. A missing key gives null from the `Class` overload and -1 from `getInt`.
        SharedPreferenceUtils.storePojo2SharedPreference(context, reg, "ghc", "mcReg");
        McReg back = SharedPreferenceUtils.getPojoFromSharedPreference(context, new TypeToken<McReg>() {
        }.getType(), "ghc", "mcReg");
        assertEquals("华西医院", back.getOrgName());
        assertNull(SharedPreferenceUtils.getPojoFromSharedPreference(context, McReg.class, "ghc", "absent"));
        assertEquals(-1, SharedPreferenceUtils.getInt(context, "ghc", "absent"));
    }

    @Test
    public void appointmentCodesAreKeptPerIdAndDrawnFromZeroTo29() {
        // The 500 draws only show that none of them falls outside 0 to 29.
        for (int i = 0; i < 500; i++) {
            int n = NumberUtils.getNumber();
            assertTrue(n >= 0 && n < 30);
        }
        NumberNode node = new NumberNode();
        node.setId(new BigDecimal("42"));
        node.setRandomNumber(7);
        // Stored by id: a lookup with a new `BigDecimal` of 42 returns the same instance, while 43
        // returns null.
        MyApplication.getInstance().storeNumber(node);
        assertSame(node, MyApplication.getInstance().getNumberNodes(new BigDecimal("42")));
        assertNull(MyApplication.getInstance().getNumberNodes(new BigDecimal("43")));
    }

    @Test
    public void bottomBarSelectsOneTabAtATimeAndReportsItsIndex() {
        BottomTextViewGroup bar = new BottomTextViewGroup(context);
        for (int i = 0; i < 3; i++) {
            SelectableBottomTextView tab = new SelectableBottomTextView(context);
            tab.setId(100 + i);
            bar.addView(tab);
        }
        // The tabs are added in code rather than inflated, so `onFinishInflate` is called by
        // reflection to let the group take up its children.
        ReflectionHelpers.callInstanceMethod(bar, "onFinishInflate");
        final List<String> heard = new ArrayList<>();
        bar.setOnBottomTextViewSelectedInterface(new OnBottomTextViewSelectedInterface() {
            @Override
            public void onBottomTextViewSelectedInterface(int id, int index, SelectableBottomTextView view) {
                heard.add(id + "/" + index);
            }
        });
        // `performClick(2)` on the group selects index 2 and reports id 102. Clicking child 0
        // directly reports "100/0" and moves the selection off tab 2.
        bar.performClick(2);
        bar.getChildAt(0).performClick();
        assertEquals(Arrays.asList("102/2", "100/0"), heard);
        assertTrue(bar.getChildAt(0).isSelected());
        assertFalse(bar.getChildAt(2).isSelected());
    }

    @Test
    public void radioButtonTogglesOnTapAndReportsStateChanges() {
        ILifeRadioButton button = new ILifeRadioButton(context);
        final List<String> heard = new ArrayList<>();
        button.setiLifeRadiobuttonListener(new ILifeRadiobuttonListener() {
            @Override
            public void onRadioButtonClicked(View view, boolean isChecked) {
                heard.add("click " + isChecked);
            }

            @Override
            public void onCheckStateChanged(boolean isChecked) {
                heard.add("state " + isChecked);
            }
        });
        // A tap turns the button on and reports the state change before the click.
        // `setChecked(true)` while already on reports nothing, and `setChecked(false)` reports
        // only the state change.
        button.performClick();
        button.setChecked(true);
        button.setChecked(false);
        assertEquals(Arrays.asList("state true", "click true", "state false"), heard);
    }

    @Test
    public void comingSoonScreenOpensAndGoesBack() {
        // The placeholder screen shows its image, and tapping its view finishes the screen.
        Activity activity = Robolectric.buildActivity(NullActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.image).isShown());
        activity.findViewById(R.id.view).performClick();
        assertTrue(activity.isFinishing());
    }
}
