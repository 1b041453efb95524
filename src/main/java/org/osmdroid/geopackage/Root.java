package org.osmdroid.geopackage;

import android.support.annotation.RequiresApi;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.index.ItemVisitor;
import com.vividsolutions.jts.index.quadtree.IntervalSize;
import com.vividsolutions.jts.util.Assert;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.osmdroid.views.overlay.vector.Drawable;

/**
 * Root of the quadtree; its four subnodes split space at the origin and grow on demand to cover
 * inserted envelopes.
 */
public class Root extends NodeBase {

  /**
   * The root quadrant is centred on the origin.
   */
  private static final Coordinate origin = new Coordinate(0.0, 0.0);

  /**
   * Insert an item into the quadtree this is the root of.
   */
  public void insert(Envelope itemEnv, Object item)
  {
    // Items that straddle an axis through the origin fit no quadrant and get index -1.
    int index = getSubnodeIndex(itemEnv, origin.x, origin.y);

    // if index is -1 then itemEnv does not lie contained in a subquad
    if (index == -1) {
      add(item);
    }
    else {
      /*
       * the item must be contained in one last layer of quadtree
			 * we insert it there or in a sub quad
			 * if it is smaller than our current size.
       */
      Node node = subnode[index];
      // A missing subnode, or one too small for the item, is replaced by an expanded node that
      // keeps the old one inside it, so earlier items stay reachable.
      if (node == null || ! node.getEnvelope().contains(itemEnv)) {
        Node largerNode = Node.createExpanded(node, itemEnv);
        subnode[index] = largerNode;
      }
      insertContained(subnode[index], itemEnv, item);
    }
  }

  /**
   * insert an item which is known to be contained in the tree rooted at
   * the given Node.  Lower levels of the tree will be created
   * if necessary to hold the item.
   */
  private void insertContained(Node tree, Envelope itemEnv, Object item)
  {
    // Precondition set up by insert: the subtree envelope already holds the item envelope.
    Assert.isTrue(tree.getEnvelope().contains(itemEnv));

    boolean isZeroX = IntervalSize.isZeroWidth(itemEnv.getMinX(), itemEnv.getMaxX());
    boolean isZeroY = IntervalSize.isZeroWidth(itemEnv.getMinY(), itemEnv.getMaxY());
    NodeBase node;
    // A degenerate envelope, a point or a line, goes to an existing node via find, so no endless
    // chain of ever smaller subnodes is built for it.
    if (isZeroX || isZeroY) {
      node = tree.find(itemEnv);
    }
    else {
      node = tree.getNode(itemEnv);
    }

    node.add(item);
  }

  @Override
  @RequiresApi(api = 24)
  protected boolean isSearchMatch(Envelope searchEnv, ItemVisitor visitor) {
    // the node is a leaf that is matched, so visit all the drawables

    Object[] items = this.items.toArray();

    // One-element arrays let the anonymous predicate write these values, since captured locals
    // must be effectively final.
    final Envelope[] itemEnv = new Envelope[1];
    final Drawable[] feature = new Drawable[1];
    if (items.length > 0) {
      List<Object> myList = Arrays.asList(items);

      // visits every drawable whose envelope lies inside the search envelope
      myList.stream().filter(new Predicate<Object>() {
        @Override
        public boolean test(Object o) {
          feature[0] = (Drawable) o;
          itemEnv[0] = feature[0].getGeometry().getEnvelopeInternal();
          // Despite the name this is a containment test: only items wholly inside the search
          // envelope pass, and one that only touches its edge still counts.
          boolean intersects = searchEnv.getMinX() <= itemEnv[0].getMinX()
              && searchEnv.getMinY() <= itemEnv[0].getMinY()
              && searchEnv.getMaxX() >= itemEnv[0].getMaxX()
              && searchEnv.getMaxY() >= itemEnv[0].getMaxY();

          if (intersects) {
            visitor.visitItem(o);
            // The return value only drives the filter; count() is called just to make the lazy
            // stream run, so each item is visited once.
            return false;
          }

          return true;
        }
      }).count();

      // True whenever the node has any items, whether or not one was visited.
      return myList.size() > 0;
    }

    return false;
  }

    /**
     * The root matches every search envelope.
     */
    @Override
    protected boolean isSearchMatch(Envelope searchEnv) {
        return true;
    }
}
