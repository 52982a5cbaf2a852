package com.dallevex.MPMhikesPresentation.mootwinTools;

import android.app.Activity;
import android.content.Context;

import com.dallevex.MPMhikesPresentation.utils.Utils;
import com.motwin.android.network.clientchannel.ClientChannel;
import com.motwin.android.streamdata.ContinuousQueryFactory;

/**
 * The one Motwin client channel of the app and its continuous-query factory. initSettings makes
 * them from the server mapping (the channel's address is server.url + "/motwin"); connect,
 * disconnect and destroy follow the screens' lifecycle. Android starts the next screen before it
 * destroys the last, so a destroy keeps a channel that a screen still alive has made since.
 */
public class MpMotwinFacade {
    private static ClientChannel clientChannel;
    private static ContinuousQueryFactory continuousQueryFactory;
    private static Context owner;

    public static void initSettings(Context context) {
        owner = context;
        String serverUrl = Utils.getServerUrl();
        clientChannel = new ClientChannel(context, serverUrl == null ? null : serverUrl + "/motwin");
        continuousQueryFactory = new ContinuousQueryFactory(clientChannel);
    }

    public static void connect() {
        clientChannel.connect();
    }

    public static void disconnect() {
        if (clientChannel != null) {
            clientChannel.disconnect();
        }
    }

    public static void destroy() {
        if (owner instanceof Activity && !((Activity) owner).isDestroyed()) {
            return;
        }
        disconnect();
        clientChannel = null;
        continuousQueryFactory = null;
    }

    public static boolean isConnected() {
        return clientChannel != null && clientChannel.isConnected();
    }

    public static ClientChannel getClientChannel() {
        return clientChannel;
    }

    public static ContinuousQueryFactory getContinuousQueryFactory() {
        return continuousQueryFactory;
    }
}
