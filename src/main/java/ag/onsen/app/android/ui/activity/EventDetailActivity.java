/*
 * Shows an event's linked page in one fragment. createIntent packs the link URL, the event id and
 * the first stamp-rally id into extras, and onCreate reads them back into fields. The same three
 * values rebuild the fragment whenever a reload is requested.
 */
package ag.onsen.app.android.ui.activity;

import ag.onsen.app.android.model.Event;
import ag.onsen.app.android.ui.fragment.EventDetailFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

import timber.log.Timber;

public class EventDetailActivity extends SubBaseActivity implements EventDetailFragment.Listener {

    /**
     * Returns null when the event has no link URL, so callers must check before starting it.
     * Example: stampRallyIds [42, 7] gives game id 42, while a null or empty list gives the
     * default of -1.
     */
    public static Intent createIntent(Context context, Event event) {
        Timber.d("EventDetailActivity.createIntent id=" + event.id);
        Timber.d("EventDetailActivity.createIntent url=" + event.linkUrl);
        if (event.linkUrl == null) {
            return null;
        }
        Long defaultGameId = -1L;
        List<Long> stampRallyIds = event.stampRallyIds;
        Long gameId = (stampRallyIds != null && stampRallyIds.size() > 0)
                ? event.stampRallyIds.get(0)
                : defaultGameId;
        Intent intent = new Intent(context, EventDetailActivity.class);
        intent.putExtra("URL", event.linkUrl.toString());
        intent.putExtra("ARGS_EVENT_ID", event.id);
        intent.putExtra("ARGS_GAME_ID", gameId);
        return intent;
    }

    /**
     * Set from the extras in onCreate and reused by onReloadRequested, which relies on them
     * already being filled.
     */
    private String url;
    private Long eventId;
    private Long gameId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        url = intent.getStringExtra("URL");
        // A missing event or game id reads back as -1, the same value createIntent uses when there
        // is no stamp rally.
        eventId = intent.getLongExtra("ARGS_EVENT_ID", -1L);
        gameId = intent.getLongExtra("ARGS_GAME_ID", -1L);

        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the tagged fragment, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            addFragmentWithTag(EventDetailFragment.newInstance(url, eventId, gameId),
                    "EventDetailFragment");
        }
    }

    @Override
    public void onReloadRequested() {
        // Swaps in a new fragment under the same tag, so the page reloads from the stored URL and
        // ids.
        replaceFragment(EventDetailFragment.newInstance(url, eventId, gameId),
                "EventDetailFragment");
    }
}
