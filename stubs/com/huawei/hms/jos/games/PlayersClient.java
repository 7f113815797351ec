// Stand-in for HUAWEI game services' players client (not served here; a game service is not
// rebuilt): the player is a local one, and an event answers with the id that it was given.
package com.huawei.hms.jos.games;

import android.util.Log;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.jos.games.player.Player;

public class PlayersClient {
    public Task<Player> getCurrentPlayer() {
        return Task.forResult(new Player("local-player"));
    }

    public Task<String> submitPlayerEvent(String playerId, String eventId, String eventType) {
        Log.i("PlayersClient", eventType + " " + eventId + " for " + playerId);
        return Task.forResult("{\"transactionId\":\"" + eventId + "\"}");
    }
}
