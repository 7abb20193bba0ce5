/*
 * A Guava Function that fixes a graph and a node. On apply, it passes them with the input to
 * ImmutableNetwork.c when kind is 0, or to ImmutableValueGraph.a for any other kind.
 */
package unnamed;

import com.google.common.base.Function;
import com.google.common.graph.ImmutableNetwork;
import com.google.common.graph.ImmutableValueGraph;
import com.google.common.graph.Network;
import com.google.common.graph.ValueGraph;

public final class GraphApplyFunction implements Function {
	public final int kind;
	public final Object graph;
	public final Object node;

	public GraphApplyFunction(int kind, Object graph, Object node) {
		this.kind = kind;
		this.graph = graph;
		this.node = node;
	}

	@Override
	public final Object apply(Object input) {
		switch (this.kind) {
			case 0:
				return ImmutableNetwork.c((Network) this.graph, this.node, input);
			default:
				// For any nonzero kind, graph must be a ValueGraph or the cast fails.
				return ImmutableValueGraph.a((ValueGraph) this.graph, this.node, input);
		}
	}
}
