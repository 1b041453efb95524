package com.peldeno.utils.methods;

/**
 * Plain 2D vector; some methods change this instance and return it, others return a new vector and
 * leave this one unchanged.
 */
public class CVector
{
	public double x, y;
	public CVector(double x, double y)
	{
		this.x = x;
		this.y = y;
	}
	
	public CVector(CVector v)
	{
		this.x = v.x;
		this.y = v.y;
	}
	
    public CVector()
	{
		
	}
	
	public void set(double x, double y)
	{
		this.x = x;
		this.y = y;
	}
	
	public double getX()
	{
		return x;
	}
	
	public double getY()
	{
		return y;
	}
	
	/**
	 * Sets the vector to be a vector with the specified length and angle.
	 *
	 * @param length The length to set the vector
	 * @param angle The angle to set the vector
	 */
	public void setPolar( double length, double angle )
	{
		x = length * Math.cos( angle );
		y = length * Math.sin( angle );
	}
	
	/**
	 * Finds the angle from the vector (1, 0).
	 *
	 * @return The angle from the vector (1, 0)
	 */
	public double angle()
	{
		double angle = 0;
		// vectors shorter than this are treated as having no direction
		if( this.length() > 1e-06 )
		{
			// The dot product with (1, 0) is just x, so this is x divided by the length; rounding
			// can push it slightly past plus or minus one, so it is clamped before acos.
			double cos = dotP( this, new CVector( 1, 0 ) ) / this.length();
			if( cos >= 1.0 )
				angle = 0;
			else if( cos < -1.0 )
				angle = Math.PI;
			else
				angle = Math.acos( cos );
			// acos only gives 0 to pi, so vectors below the x axis are mirrored to give a result
			// in [0, 2*pi); for example (0, -1) gives 3*pi/2.
			if( this.y < 0 )
				angle = Math.PI * 2 - angle;
		}
		return angle;
	}
	
	/**
	 * Finds the angle of the vector pointing from this point to another point.
	 *
	 * @return The angle of the vector from this point to the other point
	 */
	public double angleTo( CVector other )
	{
		return (other.minus(this)).angle();
	}
	
	
	/**
	 * Finds the length of the vector.
	 *
	 * @return The length of the vector
	 */
	public double length()
	{
		return Math.sqrt( Math.pow( x, 2 ) + Math.pow( y, 2 ));
	}
	double distanceTo( CVector other )
	{
		return minus(other).length();
	}

	public boolean isInWindow(CVector point1, CVector point2) {

		double left = Math.min(point1.x, point2.x);
		double right = Math.max(point1.x, point2.x);
		double top = Math.min(point1.y, point2.y);
		double bottom = Math.max(point1.y, point2.y);

		// Bounds are inclusive, so a point lying on an edge counts as inside; the corners may be
		// given in either order.
		if (this.x >= left && this.x <= right && this.y >= top && this.y <= bottom) {
			return true;
		}

		return false;

	}

	/**
	 * Moves the vector.
	 *
	 * @param other Amount to move the vector (addition happens to whole vector)
	 * @return The new vector
	 */
	public CVector move( CVector other )
	{
		return plus( other );
	}
	
	/**
	 * Unlike move(CVector), this changes this vector in place and returns it.
	 */
	public CVector move( double x, double y )
	{
		this.x += x;
		this.y += y;
		return this;
	}
	/**
	 * Rotates the vector around the origin
	 *
	 * @param angle Amount (in radians) to rotate vector
	 * @return The rotated vector
	 */
	public CVector rotate( double angle )
	{
		// Length and angle are taken before either coordinate is overwritten; a vector of length
		// 1e-06 or less keeps its length but its angle reads as 0.
		double length = this.length();
		double currentAngle = this.angle();
		currentAngle += angle;
		this.x = length * Math.cos(currentAngle);
		this.y = length * Math.sin(currentAngle);
		return this;
	}
	
	/**
	 * Rotates the vector around a point
	 *
	 * @param pivotPoint The point to pivot around
	 * @param angle Amount (in radians) to rotate vector
	 * @return The rotated point (vector)
	 */
	public CVector rotate( CVector pivotPoint, double angle )
	{
		// minus makes a new vector, so the in-place rotate changes only that copy and this point
		// is left unchanged.
		return pivotPoint.plus(this.minus(pivotPoint).rotate(angle));
	}
	
	/**
	 * Scales the vector around the origin
	 *
	 * @param scaleVector The amount to scale the x and y values by
	 * @return The new vector
	 */
	public CVector scale( CVector scaleVector )
	{
		this.x *= scaleVector.x;
		this.y *= scaleVector.y;
		return this;
	}
	
	/**
	 * Scales the vector around the pivot point
	 *
	 * @param scaleVector The amount to scale the x and y values by
	 * @param pivotPoint The point to scale around (use (0, 0) for origin)
	 * @return The scaled vector
	 */
	public CVector scale( CVector pivotPoint, CVector scaleVector )
	{
		// As with rotate, the offset from the pivot is a new vector, so this point itself is not
		// scaled.
		return pivotPoint.plus(this.minus(pivotPoint).scale(scaleVector));
	}
	
	public CVector plus( CVector other )
	{
		return new CVector( this.x + other.x, this.y + other.y );
	}
	
	public CVector minus( CVector other )
	{
		return new CVector( this.x - other.x, this.y - other.y );
	}
	
	public CVector times( double other )
	{
		return new CVector( this.x * other, this.y * other);
	}
	
	public CVector divide( double other )
	{
		return new CVector( this.x / other, this.y / other );
	}

	/**
	 * Exact comparison with no tolerance; this overloads equals rather than overriding it, so
	 * collections still use identity.
	 */
	public boolean equals( CVector other )
	{
		return this.x == other.x && this.y == other.y;
	}
	
	public static CVector minimum( CVector a, CVector b )
	{
		return new CVector( Math.min( a.x, b.x ), Math.min( a.y, b.y ));
		
	}
	
	public static CVector maximum( CVector a, CVector b )
	{
		return new CVector( Math.max( a.x, b.x ), Math.max( a.y, b.y ));
	}
	/**
	 * Finds the dot product between two vectors.
	 *
	 * @return The dot product between two vectors
	 */
	public static double dotP( CVector a, CVector b )
	{
		return a.x * b.x + a.y * b.y;
	}

	@Override
	public String toString() {
		return "CVector{" +
				"x=" + x +
				", y=" + y +
				'}';
	}
}
