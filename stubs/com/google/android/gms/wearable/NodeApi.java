// Stand-in for Google Play services' NodeApi: the nodes connected to the in-process data layer other
// than the caller's own.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Nodes here are the other clients connected in the caller's application, not paired devices as in
 * Play services.
 */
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
        Map<String, Node> nodes = new LinkedHashMap<>();
        if (client.isConnected()) {
            for (GoogleApiClient other : GoogleApiClient.connectedClients(client.getContext())) {
                nodes.put(other.getNode().getId(), other.getNode());
            }
            nodes.remove(client.getNode().getId());
        }
        return new PendingResult<>(new GetConnectedNodesResult(new ArrayList<>(nodes.values())));
    }
}
