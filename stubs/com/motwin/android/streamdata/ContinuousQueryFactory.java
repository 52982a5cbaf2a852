// Stand-in for the Motwin client's continuous-query factory (com.motwin.android): makes the
// controllers that run queries on the channel's backend.
package com.motwin.android.streamdata;

import com.motwin.android.network.clientchannel.ClientChannel;

public class ContinuousQueryFactory {
    private final ClientChannel channel;

    public ContinuousQueryFactory(ClientChannel channel) {
        this.channel = channel;
    }

    public ContinuousQueryController newContinuousQueryController(Query query) {
        return new ContinuousQueryController(channel, query);
    }
}
