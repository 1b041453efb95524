/*
 * Adapts a proj4j coordinate transform to the GeoAPI MathTransform interface for packed
 * three-value points. Each point is copied into a reused coordinate, passed to the inherited
 * single-point transform, and copied back out, while inverse builds and caches a transform with
 * the two systems swapped.
 */
package org.locationtech.proj4j;

import org.opengis.referencing.operation.MathTransform;
import org.opengis.referencing.operation.NoninvertibleTransformException;
import org.opengis.referencing.operation.TransformException;

public class BasicCoordinateTransform2 extends BasicCoordinateTransform implements MathTransform {

    /**
     * Built on the first call to inverse() and returned on later calls.
     */
    BasicCoordinateTransform2 inverse = null;
    
    /**
     * Scratch coordinates reused for every point and every call on this instance.
     */
    private ProjCoordinate src = new ProjCoordinate();
    private ProjCoordinate tgt = new ProjCoordinate();
    
    private CoordinateReferenceSystem srcCRS;
    private CoordinateReferenceSystem tgtCRS;
    
    
    public BasicCoordinateTransform2( CoordinateReferenceSystem srcCRS, CoordinateReferenceSystem tgtCRS) {
        super( srcCRS, tgtCRS );
        this.srcCRS = srcCRS;
        this.tgtCRS = tgtCRS;
    }
    
    @Override
    public void transform(double[] srcArray, int srcOffset, double[] tgtArray, int tgtOffset, int numPoints) throws TransformException {
        // each point takes three consecutive values (x, y, z)
        for (int i=0; i<numPoints; i++) {
            // Point i starts at offset+3i, so point 2 at offset 4 reads indices 10 to 12.
            this.src.x = srcArray[srcOffset+i*3+0];
            this.src.y = srcArray[srcOffset+i*3+1];
            this.src.z = srcArray[srcOffset+i*3+2];
         
            transform(this.src, this.tgt);

            tgtArray[tgtOffset+i*3+0] = this.tgt.x;
            tgtArray[tgtOffset+i*3+1] = this.tgt.y;
            tgtArray[tgtOffset+i*3+2] = this.tgt.z;
        }
    }

    @Override
    public MathTransform inverse() throws NoninvertibleTransformException {
        if( inverse == null ){
            inverse = new BasicCoordinateTransform2(tgtCRS, srcCRS );
        }
        return inverse;
    }

    @Override
    public int getSourceDimensions() {
        return 3;
    }

    @Override
    public int getTargetDimensions() {
        return 3;
    }

    @Override
    public boolean isIdentity() {
        // Counts as identity only when the two systems compare equal.
        return srcCRS.equals(tgtCRS);
    }

    @Override
    public String toWKT() throws UnsupportedOperationException {
        return null;
    }
}
