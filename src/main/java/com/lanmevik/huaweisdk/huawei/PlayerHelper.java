/*
 * Reports the start and end of a game session for the current player to the HMS Games players
 * service. The constructor looks up the current Player asynchronously and, on success, calls
 * begin. begin submits a GAMEBEGIN event with a fresh random id and keeps the transactionId from
 * the JSON reply as sessionId. end submits GAMEEND with that sessionId, so it does nothing until a
 * begin reply has been parsed. Calling begin again replaces the stored sessionId.
 */
package com.lanmevik.huaweisdk.huawei;

import android.app.Activity;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.player.Player;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerHelper {
    private PlayersClient playersClient;
    /**
     * Null until the current-player lookup succeeds; a failed lookup leaves it null, so begin
     * returns at once.
     */
    private Player player;
    private String sessionId;

    public PlayerHelper(Activity activity) {
        playersClient = Games.getPlayersClient(activity);
        playersClient.getCurrentPlayer().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                player = task.getResult();
                begin();
            }
        });
    }

    public void begin() {
        if (player == null) return;

        String trxID = UUID.randomUUID().toString();
        playersClient.submitPlayerEvent(player.getPlayerId(), trxID, "GAMEBEGIN")
            .addOnSuccessListener(s -> {
                try {
                    JSONObject object = new JSONObject(s);
                    // If the reply lacks transactionId, sessionId keeps its previous value and the
                    // success log is skipped.
                    sessionId = object.getString("transactionId");
                } catch (JSONException e) {
                    LogUtils.d("parse jsonArray meet json exception");
                    return;
                }
                LogUtils.d("submitPlayerEvent traceId: " + s);
            })
                .addOnFailureListener(exception -> {
                    if (exception instanceof ApiException) {
                        ApiException apiException = (ApiException) exception;
                        LogUtils.d("rtnCode:" + apiException.getStatusCode());
                    }
                });
    }

    public void end() {
        // sessionId is set only after begin found a player, so player is non-null past this check.
        if (StringUtils.isEmpty(sessionId)) return;
        playersClient.submitPlayerEvent(player.getPlayerId(), sessionId, "GAMEEND")
            .addOnSuccessListener(s -> LogUtils.d("submitPlayerEvent traceId: " + s))
                .addOnFailureListener(exception -> {
                    if (exception instanceof ApiException) {
                        ApiException apiException = (ApiException) exception;
                        LogUtils.d("rtnCode:" + apiException.getStatusCode());
                    }
                });
    }
}
