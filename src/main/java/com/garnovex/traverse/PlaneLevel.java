/*
 * Maps each level name to an int that is read from native code when the enum loads. swigValue
 * gives the int to pass to native calls, and swigToEnum turns an int back into a constant.
 */
package com.garnovex.traverse;

public enum PlaneLevel {
	  N_2d(traverseJNI.N_2d_get()),
	  N_3d(traverseJNI.N_3d_get()),
	  N_4d(traverseJNI.N_4d_get()),
	  N_1j(traverseJNI.N_1j_get()),
	  N_2j(traverseJNI.N_2j_get()),
	  N_3j(traverseJNI.N_3j_get()),
	  TuG(traverseJNI.TuG_get());

	  public final int swigValue() {
	    return swigValue;
	  }

	  public static PlaneLevel swigToEnum(int swigValue) {
	    PlaneLevel[] swigValues = PlaneLevel.class.getEnumConstants();
	    // Fast path for values equal to ordinals, such as value 2 at index 2; otherwise a linear
	    // scan runs, and an unmatched value throws IllegalArgumentException.
	    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
	      return swigValues[swigValue];
	    for (PlaneLevel swigEnum : swigValues)
	      if (swigEnum.swigValue == swigValue)
	        return swigEnum;
	    throw new IllegalArgumentException("No enum " + PlaneLevel.class + " with value " + swigValue);
	  }

	  private PlaneLevel() {
	    this.swigValue = SwigNext.next++;
	  }

	  private PlaneLevel(int swigValue) {
	    this.swigValue = swigValue;
	    // Sets the value a later no-argument constant would take, which is this value plus one.
	    SwigNext.next = swigValue+1;
	  }

	  private PlaneLevel(PlaneLevel swigEnum) {
	    this.swigValue = swigEnum.swigValue;
	    SwigNext.next = this.swigValue+1;
	  }

	  private final int swigValue;

	  private static class SwigNext {
	    private static int next = 0;
	  }
	}
