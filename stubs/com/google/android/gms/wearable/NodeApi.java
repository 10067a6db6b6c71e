// Stand-in for Google Play services' NodeApi: the nodes connected to the in-process data layer other
// than the caller's own.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.ArrayList;
import java.util.List;

public class NodeApi {

    public static class GetConnectedNodesResult {
        private final List<Node> nodes;

        GetConnectedNodesResult(List<Node> nodes) {
            this.nodes = nodes;
        }

        public List<Node> getNodes() {
            return nodes;
        }
    }

    public PendingResult<GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client) {
        List<Node> nodes = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        if (client.isConnected()) {
            ids.add(client.getNode().getId());
            for (GoogleApiClient other : GoogleApiClient.connectedClients(client.getContext())) {
                if (!ids.contains(other.getNode().getId())) {
                    ids.add(other.getNode().getId());
                    nodes.add(other.getNode());
                }
            }
        }
        return new PendingResult<>(new GetConnectedNodesResult(nodes));
    }
}
