/*
 * Supplies three pages to a view pager: position 1 is the order page, position 2 the mine page,
 * and position 0 or any other value the home page. Each fragment is created on first request and
 * cached in its field, so later requests for the same position return the same instance. The
 * constructor's behavior flag makes the fragment manager resume only the page currently shown.
 * Every getItem call also re-reads the current user from the database into userInfo.
 */
package pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.database.AppDatabaseManager;

import com.book.assistant.bean.base.UserInfo;
import com.book.assistant.ui.BaseActivity;
import com.book.assistant.ui.fragment.HomeFragment;
import com.book.assistant.ui.fragment.MineFragment;
import com.book.assistant.ui.fragment.OrderFragment;

@SuppressWarnings("unused")
public class HomePagerAdapter extends FragmentPagerAdapter {


    public HomeFragment homeFragment;
    public OrderFragment orderFragment;
    public MineFragment mineFragment;
    public UserInfo userInfo;
    public BaseActivity activity;

    public HomePagerAdapter(FragmentManager fm, BaseActivity activity) {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT caps fragments that are not the current page at
        // the STARTED state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // The user is read again on every page request, so userInfo reflects the user at the most
        // recent getItem call rather than at construction.
        userInfo = AppDatabaseManager.getInstance().getCurrentUser();

        switch (position) {
            case 1:
                if (orderFragment == null) {
                    orderFragment = OrderFragment.newInstance();
                }
                fragment = orderFragment;
                break;
            case 2:
                if (mineFragment == null){
                    mineFragment = MineFragment.newInstance();
                }
                fragment = mineFragment;
                break;
            case 0:
            default:
                // Any other position falls back to the home page
                if (homeFragment == null) {
                    homeFragment = HomeFragment.newInstance();
                }
                fragment = homeFragment;
                break;
        }
        return fragment;
    }

    /**
     * Three pages, matching positions 0 to 2 in getItem.
     */
    public int getCount() {
        return 3;
    }


    /**
     * Stays null until getItem(2) has created the fragment; getOrderFragment likewise stays null
     * until getItem(1).
     */
    public MineFragment getMineFragment() {
        return mineFragment;
    }

    public OrderFragment getOrderFragment() {
        return orderFragment;
    }
}
