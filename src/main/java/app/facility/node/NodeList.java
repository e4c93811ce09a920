package app.facility.node;

import java.util.ArrayList;
import java.util.List;

/** convenience class to send back a list of nodes */
public class NodeList {
	public List<NodeInfo> nodes;

	/** Constructor */
	public NodeList() {
		nodes = new ArrayList<>();
	}

	/**
	 * Returns the first node whose address matches, or null; every stored address must be
	 * non-null.
	 */
	public NodeInfo findNode(String address) {
		NodeInfo result = null;
		for (NodeInfo node: nodes) {
			if (node.address.equals(address)) {
				result = node;
				break;
			}
		}
		return result;
	}
}
