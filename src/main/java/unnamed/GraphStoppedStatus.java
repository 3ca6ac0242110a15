/*
 * Shared status instance GRAPH_STOPPED, a GraphStatus named by its string.
 */
package unnamed;

public final class GraphStoppedStatus extends GraphStatus {
   public static final GraphStoppedStatus GRAPH_STOPPED = new GraphStoppedStatus("GRAPH_STOPPED");

   public GraphStoppedStatus(String name) {
      super(name);
   }
}
