/*
 * Keeps a directed graph in which each node maps to the list of nodes it points at, and orders the
 * nodes with a depth-first topological sort that throws on cycles. Nodes must be added with
 * addNode before addEdge can link them, and edge lists are created lazily from a small pool and
 * returned to it by clear. The sort reuses the sorted and visited fields, so the list it returns
 * is shared state that the next sort overwrites.
 */
package graph;

import androidx.annotation.RestrictTo;
import androidx.collection.SimpleArrayMap;
import androidx.core.util.Pools;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * A directed graph structure.
 *
 * @hide
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class DirectedGraph<T> {
    /**
     * A node with no edges maps to null rather than to an empty list.
     */
    public final SimpleArrayMap<T, ArrayList<T>> adjacency = new SimpleArrayMap<>();
    /**
     * Holds up to 10 emptied lists that obtainList hands out again.
     */
    public final Pools.Pool<ArrayList<T>> listPool = new Pools.SimplePool<>(10);
    public final ArrayList<T> sorted = new ArrayList<>();
    public final HashSet<T> visited = new HashSet<>();

    public void addEdge(@NonNull T node, @NonNull T incomingEdge) {
        // Both ends must already be nodes; calling twice with the same pair adds the target to the
        // list twice.
        if (!adjacency.containsKey(node) || !adjacency.containsKey(incomingEdge)) {
            throw new IllegalArgumentException(
                    "All nodes must be present in the graph before being added as an edge");
        }
        ArrayList<T> outgoingEdges = adjacency.get(node);
        if (outgoingEdges == null) {
            outgoingEdges = obtainList();
            adjacency.put(node, outgoingEdges);
        }
        outgoingEdges.add(incomingEdge);
    }

    public void addNode(@NonNull T node) {
        if (!adjacency.containsKey(node)) {
            adjacency.put(node, null);
        }
    }

    public void clear() {
        for (int i = 0, size = adjacency.size(); i < size; i++) {
            final ArrayList<T> edges = adjacency.valueAt(i);
            if (edges != null) {
                // Lists go back to the pool before the map drops its references to them.
                recycle(edges);
            }
        }
        adjacency.clear();
    }

    public boolean contains(@NonNull T node) {
        return adjacency.containsKey(node);
    }

    public final void visit(T node, ArrayList<T> sorted, HashSet<T> visited) {
        // sorted holds finished nodes and visited holds only the nodes on the current path, so
        // meeting a path node again means a cycle. Example: with A→[B] and B→[C], visiting A
        // yields C, B, A, so each node comes after the nodes it points at.
        if (sorted.contains(node)) {
            return;
        }
        if (visited.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        visited.add(node);
        final ArrayList<T> outgoingEdges = adjacency.get(node);
        if (outgoingEdges != null) {
            for (int i = 0, size = outgoingEdges.size(); i < size; i++) {
                visit(outgoingEdges.get(i), sorted, visited);
            }
        }
        // Removing the node here keeps visited limited to the current path, so a node reached by
        // two routes is not mistaken for a cycle.
        visited.remove(node);
        sorted.add(node);
    }

    @NonNull
    public final ArrayList<T> obtainList() {
        ArrayList<T> list = listPool.acquire();
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    @Nullable
    public List getEdges(@NonNull T node) {
        // Returns the stored list itself, or null when the node has no edges or is absent.
        return adjacency.get(node);
    }

    @Nullable
    public List<T> getIncomingNodes(@NonNull T node) {
        final int size = adjacency.size();
        ArrayList<T> result = null;
        for (int i = 0; i < size; i++) {
            final ArrayList<T> edges = adjacency.valueAt(i);
            if (edges != null && edges.contains(node)) {
                if (result == null) {
                    result = new ArrayList<>();
                }
                result.add(adjacency.keyAt(i));
            }
        }
        // Null rather than an empty list when no node points at this one.
        return result;
    }

    @NonNull
    public ArrayList<T> topologicalSort() {
        sorted.clear();
        visited.clear();
        for (int i = 0, size = adjacency.size(); i < size; i++) {
            visit(adjacency.keyAt(i), sorted, visited);
        }
        // The shared field is returned; if visit throws on a cycle, the field is left partly
        // filled until the next call clears it.
        return sorted;
    }

    public boolean hasIncomingEdge(@NonNull T node) {
        for (int i = 0, size = adjacency.size(); i < size; i++) {
            final ArrayList<T> edges = adjacency.valueAt(i);
            if (edges != null && edges.contains(node)) {
                return true;
            }
        }
        return false;
    }

    public final void recycle(@NonNull ArrayList<T> list) {
        list.clear();
        listPool.release(list);
    }

    public int size() {
        return adjacency.size();
    }
}
