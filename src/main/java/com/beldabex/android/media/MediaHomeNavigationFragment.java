/*
 * Builds the home navigation screen: a sectioned list of home, game and news channel rows, a pager
 * of news channel pages, and an options menu of navigation entries. onAttach reads which features
 * the host activity enables and maps localized titles to Type values. onActivityCreated creates
 * the adapters and calls refresh. refresh downloads gallery categories, then generateLayout adds
 * the home section and either reuses cached news channels or downloads them before filling the
 * list and pager. List taps and menu picks become Type values for HomeNavigationAction, or channel
 * ids for NewsChannelAction.
 */
package com.beldabex.android.media;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.SupportActivity;
import android.support.v4.view.Menu;
import android.support.v4.view.MenuItem;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.beldabex.android.adapter.SectionAdapter;
import com.beldabex.android.common.async.Async;
import com.beldabex.android.common.async.listener.Outcome;
import com.beldabex.android.common.async.notif.NotifierFactory;
import com.beldabex.android.common.util.ApplicationUtil;
import com.beldabex.android.feed.handler.async.DownloadCategories;
import com.beldabex.android.feed.handler.entity.ChannelDto;
import com.beldabex.android.feed.handler.resultholders.ChannelsResultHolder;
import com.beldabex.android.news.NewsChannelAction;
import com.beldabex.android.news.NewsChannelAdapter;
import com.beldabex.android.news.NewsChannelMenuFragment;
import com.beldabex.android.ui.NTHHeightWrappingViewPager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaHomeNavigationFragment extends Fragment implements
        AdapterView.OnItemClickListener {

    /**
     * Navigation targets; onCreateOptionsMenu compares these constant names, ignoring case, with
     * the entries of the menu_item_order string array.
     */
    public static enum Type {
        METEO, GALLERY, REPORTER, IMPRESSUM, HOROSCOPE, SETTINGS, GAMES, SOLITAIRE, SOKOBAN, TV_GUIDE
    };

    /**
     * Feature flags stay true unless the host is a MediaHomeAbstract, in which case onAttach
     * overwrites each one.
     */
    private boolean gamesEnabled = true;
    private boolean homeEnabled = true;
    private boolean meteoEnabled = true;
    private boolean reporterEnabled = true;
    private boolean impressumEnabled = true;
    private boolean settingsEnabled = true;
    private boolean tvguideEnabled = true;

    /**
     * Sectioned adapter shared by every list section; onActivityCreated, generateLayout and its
     * download callback add sections to it and set it on listview again.
     */
    private SectionAdapter adapter;

    private ListView listview;

    private NTHHeightWrappingViewPager viewPager;
    private ChannelPagerAdapter channelsMenuAdapter;

    private RelativeLayout viewpagerLinearLayout;

    /**
     * Created in generateLayout only when home is enabled and the host is a MediaHomeAbstract, so
     * it stays null until the gallery download has finished.
     */
    private MediaHomeNavigationAdapter homeAdapter;
    private MediaGameNavigationAdapter gameAdapter;
    private NewsChannelAdapter newsAdapter;

    private HomeNavigationAction homeListener;

    private NewsChannelAction newsListener;

    /**
     * Maps each localized title string to its Type. Menu item titles and list row tags are looked
     * up here, so a row tag that matches no key yields null.
     */
    private Map<String, Type> navigationMap;

    private String url;
    private String urlGallery;

    /**
     * Bound to the thread that constructs the fragment and passed to the notifier of each async
     * call.
     */
    private Handler handler = new Handler();

    @Override
    public void onAttach(final SupportActivity activity) {
        super.onAttach(activity);

        // The host activity becomes the default listener; setHomeListener and
        // setNewsChannelActionListener can replace it later.
        if (activity instanceof HomeNavigationAction) {
            this.homeListener = (HomeNavigationAction) activity;
        }

        if (activity instanceof NewsChannelAction) {
            this.newsListener = (NewsChannelAction) activity;
        }

        // getString needs an attached fragment, so the URLs and the title map are built here
        // rather than at construction.
        url = getString(R.string.url_news_channel);
        urlGallery = getString(R.string.url_gallery_channel);

        if (activity instanceof MediaHomeAbstract) {
            gamesEnabled = ((MediaHomeAbstract) activity).isGameEnabled();
            homeEnabled = ((MediaHomeAbstract) activity).isHomeEnabled();
            // A feature counts as enabled when the host supplies a non-null activity class for it.
            meteoEnabled = ((MediaHomeAbstract) activity).getMeteoClass() != null;
            reporterEnabled = ((MediaHomeAbstract) activity).getReporterClass() != null;
            impressumEnabled = ((MediaHomeAbstract) activity).getImpressumClass() != null;
            settingsEnabled = ((MediaHomeAbstract) activity).getSettingsClass() != null;
            tvguideEnabled = ((MediaHomeAbstract) activity).getTvGuideClass() != null;
        }

        navigationMap = new HashMap<String, Type>();

        initNavigationMap();

        // Without this call the fragment never receives onCreateOptionsMenu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.home_navigation_list,
                container, false);
        listview = (ListView) view.findViewById(R.id.home_navigation_list);
        listview.setOnItemClickListener(this);

        viewPager = (NTHHeightWrappingViewPager) view
                .findViewById(R.id.home_navigation_list_viewpager);
        viewpagerLinearLayout = (RelativeLayout) view
                .findViewById(R.id.home_navigation_list_viewpager_layout);

        return view;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Adapters are built here because onCreateView has already found listview and viewPager,
        // and the activity is available.
        adapter = new SectionAdapter(getActivity(),
                R.layout.home_navigation_list_item_header);

        // Number of channel elements per row on each pager page; ChannelPagerAdapter uses twice
        // this value as the page size.
        int maxRows = getResources().getInteger(
                R.integer.navigation_row_element_count);

        channelsMenuAdapter = new ChannelPagerAdapter(
                getSupportFragmentManager(), maxRows);

        if (getActivity() instanceof MediaHomeAbstract) {
            gameAdapter = new MediaGameNavigationAdapter(
                    (MediaHomeAbstract) getActivity());
        }

        final int layoutIndex = getResources().getInteger(
                R.integer.news_layout_index);
        // With layout index 2 no news adapter exists, so news channels never appear as list rows.
        if (layoutIndex != 2) {
            newsAdapter = new NewsChannelAdapter(getActivity());
        }

        // Layout index 4 shows the pager; generateLayout then hides the list for the same index.
        if (layoutIndex == 4) {
            viewpagerLinearLayout.setVisibility(View.VISIBLE);
        }

        if (gamesEnabled && gameAdapter != null) {
            adapter.addSection(getString(R.string.games), gameAdapter);
        }

        listview.setAdapter(adapter);
        viewPager.setAdapter(channelsMenuAdapter);

        // Starts the asynchronous chain that fills the home and news sections.
        refresh();
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        int counter = 0;
        // Below index 4 no navigation items are added to the menu.
        if (getResources().getInteger(R.integer.news_layout_index) < 4) {
            super.onCreateOptionsMenu(menu, inflater);
        } else {
            final List<String> menuItemsList = Arrays
                    .asList(getResources().getStringArray(R.array.menu_item_order));
            if (menuItemsList.size() > 0) {
                // The outer loop follows the resource order, so item ids and order values 0, 1, 2
                // follow that array. For example, "tv_guide" matches TV_GUIDE because the names
                // are compared ignoring case.
                for (final String mItem : menuItemsList) {
                    for (final Map.Entry<String, Type> element : navigationMap
                            .entrySet()) {
                        if (element.getValue().toString()
                                .equalsIgnoreCase(mItem)) {
                            // Sokoban, solitaire and horoscope are always left out, and the other
                            // types only when their flag is false. A match that is left out ends
                            // the map scan for that name without adding an item.
                            if ((gamesEnabled == false && element.getValue()
                                    .equals(Type.GAMES))
                                    || element.getValue().equals(Type.SOKOBAN)
                                    || element.getValue().equals(
                                            Type.SOLITAIRE)
                                    || element.getValue().equals(
                                            Type.HOROSCOPE)
                                    || (meteoEnabled == false && element
                                            .getValue().equals(Type.METEO))
                                    || (reporterEnabled == false && element
                                            .getValue().equals(Type.REPORTER))
                                    || (impressumEnabled == false && element
                                            .getValue().equals(Type.IMPRESSUM))
                                    || (settingsEnabled == false && element
                                            .getValue().equals(Type.SETTINGS))
                                    || (tvguideEnabled == false && element
                                            .getValue().equals(Type.TV_GUIDE))) {
                                break;
                            }
                            // The title is the localized map key, so onOptionsItemSelected can map
                            // it back to a Type.
                            menu.add(0, counter, counter, element.getKey());
                            counter++;
                        }
                    }
                }
            }
            super.onCreateOptionsMenu(menu, inflater);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Returns false, so the selection is not marked as consumed here.
        homeListener.onNavigate(navigationMap.get(item.getTitle()));
        return false;
    }

    public void refresh() {
        refresh(false);
    }

    /**
     * force makes generateLayout download news channels even when cached ones exist.
     */
    public void refresh(boolean force) {
        downloadGalleryCategories(force);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View v, int position,
            long id) {
        // Counts are zero for disabled or not-yet-created sections, which shifts the position
        // ranges below.
        final int homeNavigationCount = (homeEnabled && homeAdapter != null ? homeAdapter.getCount()
                : 0);
        final int gameNavigationCount = (gamesEnabled && gameAdapter != null ? gameAdapter.getCount()
                : 0);

        // Traced with 5 home rows, 3 game rows and offset k from getSectionByPosition: positions
        // below 5+k navigate as home, positions from 5+k to 7+k navigate as games, and later
        // positions select news item position-8-k. Both navigation branches resolve the row's tag
        // through navigationMap.
        if (position < homeNavigationCount
                + (adapter instanceof SectionAdapter ? adapter
                        .getSectionByPosition(position) : 0)) {
            if (homeListener != null && v != null && v.getTag() != null) {
                homeListener.onNavigate(navigationMap.get(v.getTag()));
            }
        } else if (position >= homeNavigationCount
                + (adapter instanceof SectionAdapter ? adapter
                        .getSectionByPosition(position) : 0)
                && position < homeNavigationCount
                        + gameNavigationCount
                        + (adapter instanceof SectionAdapter ? adapter
                                .getSectionByPosition(position) : 0)) {
            if (homeListener != null && v != null && v.getTag() != null) {
                homeListener.onNavigate(navigationMap.get(v.getTag()));
            }
        } else if (newsListener != null) {
            final ChannelDto channel = (ChannelDto) newsAdapter
                    .getItem(position
                            - homeNavigationCount
                            - gameNavigationCount
                            - (adapter instanceof SectionAdapter ? adapter
                                    .getSectionByPosition(position) : 0));
            newsListener.onChannelSelected(channel.getChannelId());
        }
    }

    /**
     * Pager whose page count follows the size of the channel list; each page is a
     * NewsChannelMenuFragment built from the element count and the page index.
     */
    private class ChannelPagerAdapter extends FragmentPagerAdapter {

        private int lineElementCount = 2;
        private HomeNavigationAction homeListener;
        private List<ChannelDto> data = new ArrayList<ChannelDto>();

        public ChannelPagerAdapter(final FragmentManager fragmentManager,
                int maxRows) {
            super(fragmentManager);
            lineElementCount = maxRows;
        }

        /**
         * Null clears the held list; any other list is held as given, not copied.
         * notifyDataSetChanged lets the pager recompute getCount.
         */
        public void setData(final List<ChannelDto> data) {
            if (data == null) {
                this.data.clear();
            } else {
                this.data = data;
            }
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(final int i) {
            return NewsChannelMenuFragment.newInstance(lineElementCount, i);
        }

        @Override
        public int getCount() {
            // Each page holds lineElementCount*2 channels and a partial page rounds up. For
            // example, 9 channels with 2 per row give 9/4 = 2.25, so 3 pages; an empty list gives
            // 0.
            final float nbr = Float.valueOf(data.size())
                    / Float.valueOf(lineElementCount * 2);
            final BigDecimal value = new BigDecimal(nbr);
            return value.setScale(0, RoundingMode.UP).intValue();
        }
    }

    /**
     * Implemented by the host or set through setHomeListener to receive the Type chosen in the
     * list or menu.
     */
    public interface HomeNavigationAction {
        void onNavigate(final Type type);
    }

    /**
     * Keys are localized titles; if two resources gave the same string, the later put would
     * replace the earlier Type.
     */
    private void initNavigationMap() {
        navigationMap.put(getString(R.string.meteo), Type.METEO);
        navigationMap.put(getString(R.string.gallery), Type.GALLERY);
        navigationMap.put(getString(R.string.horoscope), Type.HOROSCOPE);
        navigationMap.put(getString(R.string.impressum), Type.IMPRESSUM);
        navigationMap.put(getString(R.string.reporter), Type.REPORTER);
        navigationMap.put(getString(R.string.settings), Type.SETTINGS);
        navigationMap.put(getString(R.string.games), Type.GAMES);
        navigationMap.put(getString(R.string.sokoban), Type.SOKOBAN);
        navigationMap.put(getString(R.string.solitaire), Type.SOLITAIRE);
        navigationMap.put(getString(R.string.tvguide), Type.TV_GUIDE);
    }

    public void setHomeListener(final HomeNavigationAction homeListener) {
        this.homeListener = homeListener;
    }

    public void setNewsChannelActionListener(
            final NewsChannelAction newsChannelAction) {
        this.newsListener = newsChannelAction;
    }

    /**
     * Gallery categories are fetched first so generateLayout knows whether to show the gallery
     * entry. The DownloadCategories boolean is false when online and true when offline.
     */
    private void downloadGalleryCategories(final boolean force) {
        DownloadCategories dc = null;

        if (ApplicationUtil.isOnline(getActivity())) {
            dc = new DownloadCategories(urlGallery, getActivity(), false,
                    ApplicationUtil.getExternalStorage(getActivity()));
        } else {
            dc = new DownloadCategories(urlGallery, getActivity(), true,
                    ApplicationUtil.getExternalStorage(getActivity()));
        }

        // A failed download still shows the gallery. On success the channels are read back from
        // ChannelsResultHolder by gallery URL, and the gallery is hidden only when that list is
        // empty.
        Async.doAsync(null, dc, new Outcome<Void, Boolean>() {

            @Override
            protected void failed(final Void key, final Throwable t) {
                generateLayout(force, true);
            }

            @Override
            protected void succeeded(final Void key, final Boolean result) {
                final List<ChannelDto> galleryChannels = ChannelsResultHolder
                        .getItemsByUrl(urlGallery);

                if (galleryChannels.size() == 0) {
                    generateLayout(force, false);
                } else {
                    generateLayout(force, true);
                }
            }

        }, NotifierFactory.newThreadSpecificNotifier(handler));
    }

    /**
     * Does nothing when detached, since download callbacks can arrive after the fragment has left
     * its activity.
     */
    private void generateLayout(final boolean force, final boolean showGallery) {

        if (getActivity() != null) {

            if (homeEnabled && getActivity() instanceof MediaHomeAbstract) {
                if (!showGallery) {
                    // The two-argument constructor with false is used when the gallery has no
                    // channels.
                    homeAdapter = new MediaHomeNavigationAdapter(
                            (MediaHomeAbstract) getActivity(), false);
                } else {
                    homeAdapter = new MediaHomeNavigationAdapter(
                            (MediaHomeAbstract) getActivity());
                }

                adapter.addSection(getString(R.string.app_name), homeAdapter);
            }
            final List<ChannelDto> channels = ChannelsResultHolder.getItemsByUrl(url);
            // Cached channels for the news URL are reused unless there are none or force is set.
            if ((channels == null || channels.isEmpty()) || force) {
                DownloadCategories dc = null;

                if (ApplicationUtil.isOnline(getActivity())) {
                    dc = new DownloadCategories(url, getActivity(), false,
                            ApplicationUtil.getExternalStorage(getActivity()));
                } else {
                    dc = new DownloadCategories(url, getActivity(), true,
                            ApplicationUtil.getExternalStorage(getActivity()));
                }

                Async.doAsync(null, dc, new Outcome<Void, Boolean>() {

                    @Override
                    protected void failed(final Void key, final Throwable t) {
                        // On failure the list and pager are left as they are; only the listener is
                        // told.
                        if (newsListener != null) {
                            newsListener.onChannelsNotAvailable();
                        }
                    }

                    @Override
                    protected void succeeded(final Void key, final Boolean result) {
                        // The fragment may have detached during the download, and getString and
                        // the views would then be unusable.
                        if (getActivity() == null) {
                            return;
                        }
                        if (newsAdapter != null) {
                            newsAdapter
                                    .setData(ChannelsResultHolder.getItemsByUrl(url));
                            adapter.addSection(getString(R.string.news_channels),
                                    newsAdapter);
                        }

                        // Setting the adapter again makes the list show the sections added above.
                        listview.setAdapter(adapter);

                        if (newsListener != null) {
                            newsListener.onChannelsAvailable();
                        }

                        // Channels are read again from ChannelsResultHolder, where the download
                        // left them, rather than from result.
                        channelsMenuAdapter.setData(ChannelsResultHolder
                                .getItemsByUrl(url));
                        // Setting the adapter again makes the pager rebuild its pages for the new
                        // count.
                        viewPager.setAdapter(channelsMenuAdapter);
                    }

                }, NotifierFactory.newThreadSpecificNotifier(handler));
            } else {
                // The cached path tells the listener first, then fills the list and pager
                // synchronously.
                if (newsListener != null) {
                    newsListener.onChannelsAvailable();
                }

                if (newsAdapter != null) {
                    newsAdapter.setData(channels);
                    adapter.addSection(getString(R.string.news_channels),
                            newsAdapter);
                }

                listview.setAdapter(adapter);
                channelsMenuAdapter.setData(channels);
                viewPager.setAdapter(channelsMenuAdapter);
            }

            // Layout index 4 hides the list, leaving the pager that onActivityCreated made
            // visible.
            if (getResources().getInteger(R.integer.news_layout_index) == 4) {
                listview.setVisibility(View.GONE);
            }
        }
    }
}
