/*
 * Builds a tab strip from the subclass's titles and replaces the shown fragment whenever a tab is
 * selected. The first fragment comes from getFragment, which uses the same initial tab that
 * onCreate marks as selected, so the strip and the content match at start. Subclasses supply the
 * intent extra key, the titles and the fragment for each position.
 */
package es.jalbelor.aft.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import butterknife.BindView;

import es.jalbelor.aft.R;

/**
 * A SingleFragmentActivity whose fragment is chosen with tabs above it. The launch intent names
 * the first tab shown.
 */
public abstract class TabsActivity extends SingleFragmentActivity {

    @BindView(R.id.tabs) protected TabLayout tabs = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int[] titles = getTabTitles();
        for (int i = 0; i < titles.length; i++) {
            // Passing true to addTab selects that tab while the strip is being filled.
            tabs.addTab(tabs.newTab().setText(titles[i]), i == getInitialTab());
        }
        // The listener is registered only after all tabs are added. Selecting the initial tab
        // above therefore does not build a second fragment.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Updates the inherited fragment field before showing the new fragment, so that
                // field always refers to the content on screen. Reselecting the current tab does
                // nothing.
                fragment = getTabFragment(tab.getPosition());
                showFragment(fragment);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected Fragment getFragment() {
        return getTabFragment(getInitialTab());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_tabs;
    }

    /**
     * The tab the launch intent asks for, limited to the tabs there are.
     */
    protected int getInitialTab() {
        int tab = getIntent().getIntExtra(getTabExtra(), 0);
        // With three titles, an extra of 5 or -1 falls back to 0, and a missing extra also gives
        // 0.
        return tab >= 0 && tab < getTabTitles().length ? tab : 0;
    }

    protected abstract String getTabExtra();

    protected abstract int[] getTabTitles();

    protected abstract Fragment getTabFragment(int position);
}
