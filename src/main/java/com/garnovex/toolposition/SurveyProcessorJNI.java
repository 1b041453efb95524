/*
 * Bridges Java to a native library of survey offset calculators, a base CPositionOffset with seven
 * derived variants, and to three small value records: ToolCoordinate, ToolDistance and ToolAngle.
 * Native entries receive a raw C++ address as a long, usually followed by the Java proxy that
 * holds it. They return primitives, or further addresses that the proxy classes wrap again. The
 * static SwigDirector_* methods carry calls the other way: C++ invokes them when a virtual method
 * of a director object must be answered by a Java override, and they turn addresses into proxies
 * and results back into addresses or ints. Nothing here works until the static initializer at the
 * end has loaded the library and run swig_module_init.
 */
package com.garnovex.toolposition;

/**
 * Holds only static members and no instance state, so it acts as one namespace for the native
 * symbols. Under default JNI binding each native is resolved through a symbol built from the
 * package, class and method name, so renaming the package, the class or any native here breaks
 * linking at the first call.
 */
public class SurveyProcessorJNI {

  /**
   * Frees the native CPositionOffset at the given address. After this call the address must not
   * reach any other native in this table, and calling delete twice on the same address works on
   * freed memory, so the owner has to drop its copy of the pointer once delete has run.
   */
  public final static native void delete_CPositionOffset(long jarg1);
  /**
   * Allocates a native CPositionOffset and returns its address as a long. Whoever receives the
   * value takes on the duty of passing it to delete_CPositionOffset exactly once, unless ownership
   * is handed to C++ through change_ownership.
   */
  public final static native long new_CPositionOffset();
  /**
   * Calls GetSurveyType through C++ virtual dispatch. For an object connected as a director, the
   * call can come back into Java through SwigDirector_CPositionOffset_GetSurveyType, and the
   * result is the integer value of the enum, not a Java constant. As in every such entry, jarg1 is
   * the address and jarg1_ is the proxy passed along only to keep it reachable, so its cleanup
   * cannot free the native object mid-call.
   */
  public final static native int CPositionOffset_GetSurveyType(long jarg1, CPositionOffset jarg1_);
  /**
   * Runs the CPositionOffset implementation of GetSurveyType directly, without virtual dispatch. A
   * Java override that delegates to the base behaviour needs this form, because going through the
   * virtual entry from inside the override would route back to the same override and recurse until
   * the stack overflows.
   */
  public final static native int CPositionOffset_GetSurveyTypeSwigExplicitCPositionOffset(long jarg1, CPositionOffset jarg1_);
  /**
   * Returns the address of the ToolCoordinate that the native GetOffsetCoordinate produces. Only a
   * long crosses the boundary, so any Java object giving access to the coordinate has to be built
   * around that address by the caller.
   */
  public final static native long CPositionOffset_GetOffsetCoordinate(long jarg1, CPositionOffset jarg1_);
  /**
   * Runs InitData through virtual dispatch, so for a connected Java subclass the code that
   * actually executes is the subclass's InitData override, reached through
   * SwigDirector_CPositionOffset_InitData.
   */
  public final static native void CPositionOffset_InitData(long jarg1, CPositionOffset jarg1_);
  /**
   * Moves ownership of the native object between Java and C++. With jarg2 true the Java side takes
   * ownership and becomes responsible for deletion; with false C++ keeps it. This lets a director
   * object handed to C++ avoid being freed from both sides.
   */
  public final static native void CPositionOffset_change_ownership(CPositionOffset jarg1_, long jarg1, boolean jarg2);
  /**
   * Binds the Java object obj to the C++ director at cptr so that virtual calls on the native
   * object can reach the static callbacks below. mem_own records whether Java owns the native
   * memory. weak_global makes C++ hold the Java object through a weak reference, so the object can
   * still be garbage collected.
   */
  public final static native void CPositionOffset_director_connect(CPositionOffset obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * Passes the coordinate at jarg2 to the object's SetKnownPointP1, with jarg2_ kept reachable for
   * the duration. The boolean is the native method's own result, and no reason for a false value
   * comes back across the boundary.
   */
  public final static native boolean CPositionOffset_SetKnownPointP1(long jarg1, CPositionOffset jarg1_, long jarg2, ToolCoordinate jarg2_);
  /**
   * Returns the address of the first known point as the native object exposes it. Its fields can
   * then be read through the ToolCoordinate accessors near the end of this class.
   */
  public final static native long CPositionOffset_GetKnownPointP1(long jarg1, CPositionOffset jarg1_);
  public final static native boolean CPositionOffset_SetKnownPointP2(long jarg1, CPositionOffset jarg1_, long jarg2, ToolCoordinate jarg2_);
  /**
   * The explicit setter forms here let a Java override of SetKnownPointP2, P3 or P4 hand the value
   * on to the CPositionOffset implementation itself instead of re-entering Java through the
   * director.
   */
  public final static native boolean CPositionOffset_SetKnownPointP2SwigExplicitCPositionOffset(long jarg1, CPositionOffset jarg1_, long jarg2, ToolCoordinate jarg2_);
  public final static native long CPositionOffset_GetKnownPointP2(long jarg1, CPositionOffset jarg1_);
  public final static native boolean CPositionOffset_SetKnownPointP3(long jarg1, CPositionOffset jarg1_, long jarg2, ToolCoordinate jarg2_);
  public final static native boolean CPositionOffset_SetKnownPointP3SwigExplicitCPositionOffset(long jarg1, CPositionOffset jarg1_, long jarg2, ToolCoordinate jarg2_);
  public final static native long CPositionOffset_GetKnownPointP3(long jarg1, CPositionOffset jarg1_);
  public final static native boolean CPositionOffset_SetKnownPointP4(long jarg1, CPositionOffset jarg1_, long jarg2, ToolCoordinate jarg2_);
  public final static native boolean CPositionOffset_SetKnownPointP4SwigExplicitCPositionOffset(long jarg1, CPositionOffset jarg1_, long jarg2, ToolCoordinate jarg2_);
  public final static native long CPositionOffset_GetKnownPointP4(long jarg1, CPositionOffset jarg1_);
  /**
   * A ToolDistance record carries dDistance, dDHeight and a validity flag, as its accessors at the
   * end show. The pairs of setters and getters numbered 1 and 2 store and read one such record
   * each on the native object.
   */
  public final static native boolean CPositionOffset_SetKnownDistanceAndHeight1(long jarg1, CPositionOffset jarg1_, long jarg2, ToolDistance jarg2_);
  public final static native boolean CPositionOffset_SetKnownDistanceAndHeight1SwigExplicitCPositionOffset(long jarg1, CPositionOffset jarg1_, long jarg2, ToolDistance jarg2_);
  public final static native long CPositionOffset_GetKnownDistanceAndHeight1(long jarg1, CPositionOffset jarg1_);
  public final static native boolean CPositionOffset_SetKnownDistanceAndHeight2(long jarg1, CPositionOffset jarg1_, long jarg2, ToolDistance jarg2_);
  public final static native boolean CPositionOffset_SetKnownDistanceAndHeight2SwigExplicitCPositionOffset(long jarg1, CPositionOffset jarg1_, long jarg2, ToolDistance jarg2_);
  public final static native long CPositionOffset_GetKnownDistanceAndHeight2(long jarg1, CPositionOffset jarg1_);
  /**
   * Angle inputs follow the same shape with ToolAngle records. Only the address reaches C++ and
   * nothing is copied on the Java side, so the proxy passed as jarg2_ must not be released before
   * the call returns.
   */
  public final static native boolean CPositionOffset_SetKnownAngleAndHeight1(long jarg1, CPositionOffset jarg1_, long jarg2, ToolAngle jarg2_);
  public final static native boolean CPositionOffset_SetKnownAngleAndHeight1SwigExplicitCPositionOffset(long jarg1, CPositionOffset jarg1_, long jarg2, ToolAngle jarg2_);
  public final static native long CPositionOffset_GetKnownAngleAndHeight1(long jarg1, CPositionOffset jarg1_);
  public final static native boolean CPositionOffset_SetKnownAngleAndHeight2(long jarg1, CPositionOffset jarg1_, long jarg2, ToolAngle jarg2_);
  public final static native boolean CPositionOffset_SetKnownAngleAndHeight2SwigExplicitCPositionOffset(long jarg1, CPositionOffset jarg1_, long jarg2, ToolAngle jarg2_);
  public final static native long CPositionOffset_GetKnownAngleAndHeight2(long jarg1, CPositionOffset jarg1_);

  /**
   * C++ calls this when the virtual InitData of a CPositionOffset director runs. It dispatches to
   * self.InitData() as an ordinary Java virtual call, so the most derived Java override is the one
   * that executes.
   */
  public static void SwigDirector_CPositionOffset_InitData(CPositionOffset self) {
    self.InitData();
  }

  /**
   * C++ hands over only the address of its coordinate argument. The false flag follows the SWIG
   * proxy convention that the wrapper does not own the memory, so Java never frees a coordinate
   * belonging to the C++ caller. The wrapper is therefore valid only while C++ keeps that object
   * alive, and values needed later should be copied out of dCoorN, dCoorE, dCoorH and bValidity.
   */
  public static boolean SwigDirector_CPositionOffset_SetKnownPointP1(CPositionOffset self, long jarg1) {
    return (boolean)self.SetKnownPointP1(new ToolCoordinate(jarg1, false));
  }

  /**
   * Works in the reverse direction: the Java override returns a proxy, and getCPtr extracts its
   * address for C++. C++ then reads through that address, so the native object behind the returned
   * proxy has to outlive C++'s use of the pointer.
   */
  public static long SwigDirector_CPositionOffset_GetKnownPointP1(CPositionOffset self) {
    return ToolCoordinate.getCPtr(self.GetKnownPointP1());
  }

  /**
   * Applies the same translation for the second point, with only the target method differing. A
   * change to how coordinates are wrapped has to be repeated in every SetKnownPoint callback for
   * every class in this table.
   */
  public static boolean SwigDirector_CPositionOffset_SetKnownPointP2(CPositionOffset self, long jarg1) {
    return (boolean)self.SetKnownPointP2(new ToolCoordinate(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_GetKnownPointP2(CPositionOffset self) {
    return ToolCoordinate.getCPtr(self.GetKnownPointP2());
  }

  public static boolean SwigDirector_CPositionOffset_SetKnownPointP3(CPositionOffset self, long jarg1) {
    return (boolean)self.SetKnownPointP3(new ToolCoordinate(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_GetKnownPointP3(CPositionOffset self) {
    return ToolCoordinate.getCPtr(self.GetKnownPointP3());
  }

  public static boolean SwigDirector_CPositionOffset_SetKnownPointP4(CPositionOffset self, long jarg1) {
    return (boolean)self.SetKnownPointP4(new ToolCoordinate(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_GetKnownPointP4(CPositionOffset self) {
    return ToolCoordinate.getCPtr(self.GetKnownPointP4());
  }

  /**
   * Distance callbacks wrap the address in a ToolDistance instead of a ToolCoordinate. The boolean
   * result travels back to C++ as the return value of the native virtual setter.
   */
  public static boolean SwigDirector_CPositionOffset_SetKnownDistanceAndHeight1(CPositionOffset self, long jarg1) {
    return (boolean)self.SetKnownDistanceAndHeight1(new ToolDistance(jarg1, false));
  }

  /**
   * getCPtr takes the address held by the ToolDistance returned from the Java override, and C++
   * receives it as the answer to GetKnownDistanceAndHeight1.
   */
  public static long SwigDirector_CPositionOffset_GetKnownDistanceAndHeight1(CPositionOffset self) {
    return ToolDistance.getCPtr(self.GetKnownDistanceAndHeight1());
  }

  public static boolean SwigDirector_CPositionOffset_SetKnownDistanceAndHeight2(CPositionOffset self, long jarg1) {
    return (boolean)self.SetKnownDistanceAndHeight2(new ToolDistance(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_GetKnownDistanceAndHeight2(CPositionOffset self) {
    return ToolDistance.getCPtr(self.GetKnownDistanceAndHeight2());
  }

  /**
   * Angle callbacks mirror the distance ones with ToolAngle. Judging by the field accessors below,
   * ToolAngle differs from ToolDistance only in holding dAngle where ToolDistance holds dDistance.
   */
  public static boolean SwigDirector_CPositionOffset_SetKnownAngleAndHeight1(CPositionOffset self, long jarg1) {
    return (boolean)self.SetKnownAngleAndHeight1(new ToolAngle(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_GetKnownAngleAndHeight1(CPositionOffset self) {
    return ToolAngle.getCPtr(self.GetKnownAngleAndHeight1());
  }

  public static boolean SwigDirector_CPositionOffset_SetKnownAngleAndHeight2(CPositionOffset self, long jarg1) {
    return (boolean)self.SetKnownAngleAndHeight2(new ToolAngle(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_GetKnownAngleAndHeight2(CPositionOffset self) {
    return ToolAngle.getCPtr(self.GetKnownAngleAndHeight2());
  }

  /**
   * C++ expects an integer for the survey type, so the enum constant returned by the Java override
   * is reduced to its swigValue. For example, an override returning a constant whose swigValue is
   * 2 makes the native caller receive 2. A null return throws NullPointerException here, before
   * anything reaches C++.
   */
  public static int SwigDirector_CPositionOffset_GetSurveyType(CPositionOffset self) {
    return self.GetSurveyType().swigValue();
  }

  /**
   * Passes the offset result back to C++ as an address, in the same way as the known-point
   * getters.
   */
  public static long SwigDirector_CPositionOffset_GetOffsetCoordinate(CPositionOffset self) {
    return ToolCoordinate.getCPtr(self.GetOffsetCoordinate());
  }

  /**
   * Lifecycle pair for the 1Pt1Line1Angle variant, with the same rule as the base pair: each
   * address returned by new_ is released by exactly one delete_ call.
   */
  public final static native void delete_CPositionOffset_1Pt1Line1Angle(long jarg1);
  public final static native long new_CPositionOffset_1Pt1Line1Angle();
  /**
   * Converts the address of a 1Pt1Line1Angle object into the address of its CPositionOffset part.
   * In C++ the two can differ when a base subobject does not start at the object's first byte, so
   * the base proxy must be built from this result and not from the derived address.
   */
  public final static native long CPositionOffset_1Pt1Line1Angle_SWIGUpcast(long jarg1);
  /**
   * Each derived class repeats GetSurveyType in virtual and explicit forms. A Java subclass of
   * this variant that delegates therefore reaches the 1Pt1Line1Angle implementation, not the
   * CPositionOffset one.
   */
  public final static native int CPositionOffset_1Pt1Line1Angle_GetSurveyType(long jarg1, CPositionOffset_1Pt1Line1Angle jarg1_);
  public final static native int CPositionOffset_1Pt1Line1Angle_GetSurveyTypeSwigExplicitCPositionOffset_1Pt1Line1Angle(long jarg1, CPositionOffset_1Pt1Line1Angle jarg1_);
  /**
   * Gives the offset coordinate for this variant, in virtual and then explicit form. The explicit
   * form runs this class's C++ calculation without re-entering a Java override.
   */
  public final static native long CPositionOffset_1Pt1Line1Angle_GetOffsetCoordinate(long jarg1, CPositionOffset_1Pt1Line1Angle jarg1_);
  public final static native long CPositionOffset_1Pt1Line1Angle_GetOffsetCoordinateSwigExplicitCPositionOffset_1Pt1Line1Angle(long jarg1, CPositionOffset_1Pt1Line1Angle jarg1_);
  /**
   * Provides InitData in both forms. Calling the virtual form from inside a Java InitData override
   * would come back into that same override through the director callback.
   */
  public final static native void CPositionOffset_1Pt1Line1Angle_InitData(long jarg1, CPositionOffset_1Pt1Line1Angle jarg1_);
  public final static native void CPositionOffset_1Pt1Line1Angle_InitDataSwigExplicitCPositionOffset_1Pt1Line1Angle(long jarg1, CPositionOffset_1Pt1Line1Angle jarg1_);
  /**
   * Ownership and connection entries as in the base, but typed to this variant's proxy. The native
   * side treats the address as this exact class, so a 1Pt1Line1Angle address must not be passed to
   * the base versions or the reverse.
   */
  public final static native void CPositionOffset_1Pt1Line1Angle_change_ownership(CPositionOffset_1Pt1Line1Angle jarg1_, long jarg1, boolean jarg2);
  public final static native void CPositionOffset_1Pt1Line1Angle_director_connect(CPositionOffset_1Pt1Line1Angle obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * This variant declares its own natives only for P1, DistanceAndHeight1 and AngleAndHeight1,
   * each in virtual and explicit form. Accessors for the other inputs have no entry specific to
   * 1Pt1Line1Angle in this class.
   */
  public final static native boolean CPositionOffset_1Pt1Line1Angle_SetKnownPointP1(long jarg1, CPositionOffset_1Pt1Line1Angle jarg1_, long jarg2, ToolCoordinate jarg2_);
  public final static native boolean CPositionOffset_1Pt1Line1Angle_SetKnownPointP1SwigExplicitCPositionOffset_1Pt1Line1Angle(long jarg1, CPositionOffset_1Pt1Line1Angle jarg1_, long jarg2, ToolCoordinate jarg2_);
  public final static native long CPositionOffset_1Pt1Line1Angle_GetKnownPointP1(long jarg1, CPositionOffset_1Pt1Line1Angle jarg1_);
  public final static native long CPositionOffset_1Pt1Line1Angle_GetKnownPointP1SwigExplicitCPositionOffset_1Pt1Line1Angle(long jarg1, CPositionOffset_1Pt1Line1Angle jarg1_);
  /**
   * JNI binds each native by name, so the declaration order here, where getters and explicit
   * setters interleave, has no effect on behaviour.
   */
  public final static native boolean CPositionOffset_1Pt1Line1Angle_SetKnownDistanceAndHeight1(long jarg1, CPositionOffset_1Pt1Line1Angle jarg1_, long jarg2, ToolDistance jarg2_);
  public final static native long CPositionOffset_1Pt1Line1Angle_GetKnownDistanceAndHeight1(long jarg1, CPositionOffset_1Pt1Line1Angle jarg1_);
  public final static native long CPositionOffset_1Pt1Line1Angle_GetKnownDistanceAndHeight1SwigExplicitCPositionOffset_1Pt1Line1Angle(long jarg1, CPositionOffset_1Pt1Line1Angle jarg1_);
  public final static native boolean CPositionOffset_1Pt1Line1Angle_SetKnownDistanceAndHeight1SwigExplicitCPositionOffset_1Pt1Line1Angle(long jarg1, CPositionOffset_1Pt1Line1Angle jarg1_, long jarg2, ToolDistance jarg2_);
  public final static native boolean CPositionOffset_1Pt1Line1Angle_SetKnownAngleAndHeight1(long jarg1, CPositionOffset_1Pt1Line1Angle jarg1_, long jarg2, ToolAngle jarg2_);
  public final static native boolean CPositionOffset_1Pt1Line1Angle_SetKnownAngleAndHeight1SwigExplicitCPositionOffset_1Pt1Line1Angle(long jarg1, CPositionOffset_1Pt1Line1Angle jarg1_, long jarg2, ToolAngle jarg2_);
  public final static native long CPositionOffset_1Pt1Line1Angle_GetKnownAngleAndHeight1(long jarg1, CPositionOffset_1Pt1Line1Angle jarg1_);
  public final static native long CPositionOffset_1Pt1Line1Angle_GetKnownAngleAndHeight1SwigExplicitCPositionOffset_1Pt1Line1Angle(long jarg1, CPositionOffset_1Pt1Line1Angle jarg1_);

  /**
   * The director callbacks for 1Pt1Line1Angle cover all nineteen virtual methods, including P2 to
   * P4 and the index 2 inputs that have no natives of their own here. Any virtual call C++ makes
   * on this director can therefore be answered in Java.
   */
  public static void SwigDirector_CPositionOffset_1Pt1Line1Angle_InitData(CPositionOffset_1Pt1Line1Angle self) {
    self.InitData();
  }

  /**
   * Uses the same non-owning wrap as the base callbacks. The target is resolved by Java dynamic
   * dispatch on self, so an override in a further Java subclass is the one that runs.
   */
  public static boolean SwigDirector_CPositionOffset_1Pt1Line1Angle_SetKnownPointP1(CPositionOffset_1Pt1Line1Angle self, long jarg1) {
    return (boolean)self.SetKnownPointP1(new ToolCoordinate(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_1Pt1Line1Angle_GetKnownPointP1(CPositionOffset_1Pt1Line1Angle self) {
    return ToolCoordinate.getCPtr(self.GetKnownPointP1());
  }

  public static boolean SwigDirector_CPositionOffset_1Pt1Line1Angle_SetKnownPointP2(CPositionOffset_1Pt1Line1Angle self, long jarg1) {
    return (boolean)self.SetKnownPointP2(new ToolCoordinate(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_1Pt1Line1Angle_GetKnownPointP2(CPositionOffset_1Pt1Line1Angle self) {
    return ToolCoordinate.getCPtr(self.GetKnownPointP2());
  }

  public static boolean SwigDirector_CPositionOffset_1Pt1Line1Angle_SetKnownPointP3(CPositionOffset_1Pt1Line1Angle self, long jarg1) {
    return (boolean)self.SetKnownPointP3(new ToolCoordinate(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_1Pt1Line1Angle_GetKnownPointP3(CPositionOffset_1Pt1Line1Angle self) {
    return ToolCoordinate.getCPtr(self.GetKnownPointP3());
  }

  public static boolean SwigDirector_CPositionOffset_1Pt1Line1Angle_SetKnownPointP4(CPositionOffset_1Pt1Line1Angle self, long jarg1) {
    return (boolean)self.SetKnownPointP4(new ToolCoordinate(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_1Pt1Line1Angle_GetKnownPointP4(CPositionOffset_1Pt1Line1Angle self) {
    return ToolCoordinate.getCPtr(self.GetKnownPointP4());
  }

  /**
   * A new wrapper is built on each call. Two callbacks for the same native ToolDistance therefore
   * hand Java two distinct objects, which compare unequal with == even though they refer to the
   * same memory.
   */
  public static boolean SwigDirector_CPositionOffset_1Pt1Line1Angle_SetKnownDistanceAndHeight1(CPositionOffset_1Pt1Line1Angle self, long jarg1) {
    return (boolean)self.SetKnownDistanceAndHeight1(new ToolDistance(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_1Pt1Line1Angle_GetKnownDistanceAndHeight1(CPositionOffset_1Pt1Line1Angle self) {
    return ToolDistance.getCPtr(self.GetKnownDistanceAndHeight1());
  }

  public static boolean SwigDirector_CPositionOffset_1Pt1Line1Angle_SetKnownDistanceAndHeight2(CPositionOffset_1Pt1Line1Angle self, long jarg1) {
    return (boolean)self.SetKnownDistanceAndHeight2(new ToolDistance(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_1Pt1Line1Angle_GetKnownDistanceAndHeight2(CPositionOffset_1Pt1Line1Angle self) {
    return ToolDistance.getCPtr(self.GetKnownDistanceAndHeight2());
  }

  public static boolean SwigDirector_CPositionOffset_1Pt1Line1Angle_SetKnownAngleAndHeight1(CPositionOffset_1Pt1Line1Angle self, long jarg1) {
    return (boolean)self.SetKnownAngleAndHeight1(new ToolAngle(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_1Pt1Line1Angle_GetKnownAngleAndHeight1(CPositionOffset_1Pt1Line1Angle self) {
    return ToolAngle.getCPtr(self.GetKnownAngleAndHeight1());
  }

  public static boolean SwigDirector_CPositionOffset_1Pt1Line1Angle_SetKnownAngleAndHeight2(CPositionOffset_1Pt1Line1Angle self, long jarg1) {
    return (boolean)self.SetKnownAngleAndHeight2(new ToolAngle(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_1Pt1Line1Angle_GetKnownAngleAndHeight2(CPositionOffset_1Pt1Line1Angle self) {
    return ToolAngle.getCPtr(self.GetKnownAngleAndHeight2());
  }

  /**
   * Returns the survey type of this variant to C++ as an int. As in the base callback, a null enum
   * from the override throws before any value is returned.
   */
  public static int SwigDirector_CPositionOffset_1Pt1Line1Angle_GetSurveyType(CPositionOffset_1Pt1Line1Angle self) {
    return self.GetSurveyType().swigValue();
  }

  public static long SwigDirector_CPositionOffset_1Pt1Line1Angle_GetOffsetCoordinate(CPositionOffset_1Pt1Line1Angle self) {
    return ToolCoordinate.getCPtr(self.GetOffsetCoordinate());
  }

  /**
   * Lifecycle pair for the 2Pt1Line1Angle variant: one delete_ call for each address from new_.
   */
  public final static native void delete_CPositionOffset_2Pt1Line1Angle(long jarg1);
  public final static native long new_CPositionOffset_2Pt1Line1Angle();
  /**
   * Upcast for this variant, needed for the same reason as in 1Pt1Line1Angle: the base proxy must
   * hold the address of the CPositionOffset part.
   */
  public final static native long CPositionOffset_2Pt1Line1Angle_SWIGUpcast(long jarg1);
  public final static native int CPositionOffset_2Pt1Line1Angle_GetSurveyType(long jarg1, CPositionOffset_2Pt1Line1Angle jarg1_);
  public final static native int CPositionOffset_2Pt1Line1Angle_GetSurveyTypeSwigExplicitCPositionOffset_2Pt1Line1Angle(long jarg1, CPositionOffset_2Pt1Line1Angle jarg1_);
  public final static native long CPositionOffset_2Pt1Line1Angle_GetOffsetCoordinate(long jarg1, CPositionOffset_2Pt1Line1Angle jarg1_);
  public final static native long CPositionOffset_2Pt1Line1Angle_GetOffsetCoordinateSwigExplicitCPositionOffset_2Pt1Line1Angle(long jarg1, CPositionOffset_2Pt1Line1Angle jarg1_);
  public final static native void CPositionOffset_2Pt1Line1Angle_InitData(long jarg1, CPositionOffset_2Pt1Line1Angle jarg1_);
  public final static native void CPositionOffset_2Pt1Line1Angle_InitDataSwigExplicitCPositionOffset_2Pt1Line1Angle(long jarg1, CPositionOffset_2Pt1Line1Angle jarg1_);
  public final static native void CPositionOffset_2Pt1Line1Angle_change_ownership(CPositionOffset_2Pt1Line1Angle jarg1_, long jarg1, boolean jarg2);
  public final static native void CPositionOffset_2Pt1Line1Angle_director_connect(CPositionOffset_2Pt1Line1Angle obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * This variant's own entries cover P1, P2, DistanceAndHeight2 and AngleAndHeight2, each in
   * virtual and explicit form. The index 1 distance and angle inputs have no entry specific to
   * this class.
   */
  public final static native boolean CPositionOffset_2Pt1Line1Angle_SetKnownPointP1(long jarg1, CPositionOffset_2Pt1Line1Angle jarg1_, long jarg2, ToolCoordinate jarg2_);
  public final static native boolean CPositionOffset_2Pt1Line1Angle_SetKnownPointP1SwigExplicitCPositionOffset_2Pt1Line1Angle(long jarg1, CPositionOffset_2Pt1Line1Angle jarg1_, long jarg2, ToolCoordinate jarg2_);
  public final static native long CPositionOffset_2Pt1Line1Angle_GetKnownPointP1(long jarg1, CPositionOffset_2Pt1Line1Angle jarg1_);
  public final static native long CPositionOffset_2Pt1Line1Angle_GetKnownPointP1SwigExplicitCPositionOffset_2Pt1Line1Angle(long jarg1, CPositionOffset_2Pt1Line1Angle jarg1_);
  public final static native boolean CPositionOffset_2Pt1Line1Angle_SetKnownPointP2(long jarg1, CPositionOffset_2Pt1Line1Angle jarg1_, long jarg2, ToolCoordinate jarg2_);
  public final static native boolean CPositionOffset_2Pt1Line1Angle_SetKnownPointP2SwigExplicitCPositionOffset_2Pt1Line1Angle(long jarg1, CPositionOffset_2Pt1Line1Angle jarg1_, long jarg2, ToolCoordinate jarg2_);
  public final static native long CPositionOffset_2Pt1Line1Angle_GetKnownPointP2(long jarg1, CPositionOffset_2Pt1Line1Angle jarg1_);
  public final static native long CPositionOffset_2Pt1Line1Angle_GetKnownPointP2SwigExplicitCPositionOffset_2Pt1Line1Angle(long jarg1, CPositionOffset_2Pt1Line1Angle jarg1_);
  /**
   * The virtual setter for the second distance record is declared apart from its explicit form,
   * but both take the same pair of ToolDistance address and proxy.
   */
  public final static native boolean CPositionOffset_2Pt1Line1Angle_SetKnownDistanceAndHeight2(long jarg1, CPositionOffset_2Pt1Line1Angle jarg1_, long jarg2, ToolDistance jarg2_);
  public final static native long CPositionOffset_2Pt1Line1Angle_GetKnownDistanceAndHeight2(long jarg1, CPositionOffset_2Pt1Line1Angle jarg1_);
  public final static native long CPositionOffset_2Pt1Line1Angle_GetKnownDistanceAndHeight2SwigExplicitCPositionOffset_2Pt1Line1Angle(long jarg1, CPositionOffset_2Pt1Line1Angle jarg1_);
  public final static native boolean CPositionOffset_2Pt1Line1Angle_SetKnownDistanceAndHeight2SwigExplicitCPositionOffset_2Pt1Line1Angle(long jarg1, CPositionOffset_2Pt1Line1Angle jarg1_, long jarg2, ToolDistance jarg2_);
  public final static native boolean CPositionOffset_2Pt1Line1Angle_SetKnownAngleAndHeight2(long jarg1, CPositionOffset_2Pt1Line1Angle jarg1_, long jarg2, ToolAngle jarg2_);
  public final static native long CPositionOffset_2Pt1Line1Angle_GetKnownAngleAndHeight2(long jarg1, CPositionOffset_2Pt1Line1Angle jarg1_);
  public final static native boolean CPositionOffset_2Pt1Line1Angle_SetKnownAngleAndHeight2SwigExplicitCPositionOffset_2Pt1Line1Angle(long jarg1, CPositionOffset_2Pt1Line1Angle jarg1_, long jarg2, ToolAngle jarg2_);
  public final static native long CPositionOffset_2Pt1Line1Angle_GetKnownAngleAndHeight2SwigExplicitCPositionOffset_2Pt1Line1Angle(long jarg1, CPositionOffset_2Pt1Line1Angle jarg1_);

  /**
   * Director group for 2Pt1Line1Angle, with the same shape as the others: each C++ virtual call
   * lands here and reaches the Java object through an ordinary call on self.
   */
  public static void SwigDirector_CPositionOffset_2Pt1Line1Angle_InitData(CPositionOffset_2Pt1Line1Angle self) {
    self.InitData();
  }

  /**
   * A false from the Java override reaches the C++ caller as the setter's result. Nothing here
   * catches exceptions, so one thrown by the override is left pending in the JNI environment when
   * control returns to the native caller.
   */
  public static boolean SwigDirector_CPositionOffset_2Pt1Line1Angle_SetKnownPointP1(CPositionOffset_2Pt1Line1Angle self, long jarg1) {
    return (boolean)self.SetKnownPointP1(new ToolCoordinate(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_2Pt1Line1Angle_GetKnownPointP1(CPositionOffset_2Pt1Line1Angle self) {
    return ToolCoordinate.getCPtr(self.GetKnownPointP1());
  }

  public static boolean SwigDirector_CPositionOffset_2Pt1Line1Angle_SetKnownPointP2(CPositionOffset_2Pt1Line1Angle self, long jarg1) {
    return (boolean)self.SetKnownPointP2(new ToolCoordinate(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_2Pt1Line1Angle_GetKnownPointP2(CPositionOffset_2Pt1Line1Angle self) {
    return ToolCoordinate.getCPtr(self.GetKnownPointP2());
  }

  public static boolean SwigDirector_CPositionOffset_2Pt1Line1Angle_SetKnownPointP3(CPositionOffset_2Pt1Line1Angle self, long jarg1) {
    return (boolean)self.SetKnownPointP3(new ToolCoordinate(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_2Pt1Line1Angle_GetKnownPointP3(CPositionOffset_2Pt1Line1Angle self) {
    return ToolCoordinate.getCPtr(self.GetKnownPointP3());
  }

  public static boolean SwigDirector_CPositionOffset_2Pt1Line1Angle_SetKnownPointP4(CPositionOffset_2Pt1Line1Angle self, long jarg1) {
    return (boolean)self.SetKnownPointP4(new ToolCoordinate(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_2Pt1Line1Angle_GetKnownPointP4(CPositionOffset_2Pt1Line1Angle self) {
    return ToolCoordinate.getCPtr(self.GetKnownPointP4());
  }

  public static boolean SwigDirector_CPositionOffset_2Pt1Line1Angle_SetKnownDistanceAndHeight1(CPositionOffset_2Pt1Line1Angle self, long jarg1) {
    return (boolean)self.SetKnownDistanceAndHeight1(new ToolDistance(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_2Pt1Line1Angle_GetKnownDistanceAndHeight1(CPositionOffset_2Pt1Line1Angle self) {
    return ToolDistance.getCPtr(self.GetKnownDistanceAndHeight1());
  }

  /**
   * DistanceAndHeight2 is one of the inputs this variant declares its own natives for. This
   * callback is the hook through which a Java subclass overriding it is reached from C++.
   */
  public static boolean SwigDirector_CPositionOffset_2Pt1Line1Angle_SetKnownDistanceAndHeight2(CPositionOffset_2Pt1Line1Angle self, long jarg1) {
    return (boolean)self.SetKnownDistanceAndHeight2(new ToolDistance(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_2Pt1Line1Angle_GetKnownDistanceAndHeight2(CPositionOffset_2Pt1Line1Angle self) {
    return ToolDistance.getCPtr(self.GetKnownDistanceAndHeight2());
  }

  public static boolean SwigDirector_CPositionOffset_2Pt1Line1Angle_SetKnownAngleAndHeight1(CPositionOffset_2Pt1Line1Angle self, long jarg1) {
    return (boolean)self.SetKnownAngleAndHeight1(new ToolAngle(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_2Pt1Line1Angle_GetKnownAngleAndHeight1(CPositionOffset_2Pt1Line1Angle self) {
    return ToolAngle.getCPtr(self.GetKnownAngleAndHeight1());
  }

  public static boolean SwigDirector_CPositionOffset_2Pt1Line1Angle_SetKnownAngleAndHeight2(CPositionOffset_2Pt1Line1Angle self, long jarg1) {
    return (boolean)self.SetKnownAngleAndHeight2(new ToolAngle(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_2Pt1Line1Angle_GetKnownAngleAndHeight2(CPositionOffset_2Pt1Line1Angle self) {
    return ToolAngle.getCPtr(self.GetKnownAngleAndHeight2());
  }

  /**
   * Survey type for 2Pt1Line1Angle, reduced to swigValue like every other GetSurveyType callback
   * in this class.
   */
  public static int SwigDirector_CPositionOffset_2Pt1Line1Angle_GetSurveyType(CPositionOffset_2Pt1Line1Angle self) {
    return self.GetSurveyType().swigValue();
  }

  public static long SwigDirector_CPositionOffset_2Pt1Line1Angle_GetOffsetCoordinate(CPositionOffset_2Pt1Line1Angle self) {
    return ToolCoordinate.getCPtr(self.GetOffsetCoordinate());
  }

  /**
   * Lifecycle pair for the 2Pt2Angle variant, under the same single-release rule.
   */
  public final static native void delete_CPositionOffset_2Pt2Angle(long jarg1);
  public final static native long new_CPositionOffset_2Pt2Angle();
  /**
   * Upcast from a 2Pt2Angle address to its CPositionOffset part, for building or passing the base
   * proxy.
   */
  public final static native long CPositionOffset_2Pt2Angle_SWIGUpcast(long jarg1);
  public final static native int CPositionOffset_2Pt2Angle_GetSurveyType(long jarg1, CPositionOffset_2Pt2Angle jarg1_);
  public final static native int CPositionOffset_2Pt2Angle_GetSurveyTypeSwigExplicitCPositionOffset_2Pt2Angle(long jarg1, CPositionOffset_2Pt2Angle jarg1_);
  public final static native long CPositionOffset_2Pt2Angle_GetOffsetCoordinate(long jarg1, CPositionOffset_2Pt2Angle jarg1_);
  public final static native long CPositionOffset_2Pt2Angle_GetOffsetCoordinateSwigExplicitCPositionOffset_2Pt2Angle(long jarg1, CPositionOffset_2Pt2Angle jarg1_);
  public final static native void CPositionOffset_2Pt2Angle_InitData(long jarg1, CPositionOffset_2Pt2Angle jarg1_);
  public final static native void CPositionOffset_2Pt2Angle_InitDataSwigExplicitCPositionOffset_2Pt2Angle(long jarg1, CPositionOffset_2Pt2Angle jarg1_);
  public final static native void CPositionOffset_2Pt2Angle_change_ownership(CPositionOffset_2Pt2Angle jarg1_, long jarg1, boolean jarg2);
  public final static native void CPositionOffset_2Pt2Angle_director_connect(CPositionOffset_2Pt2Angle obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * This variant declares its own natives for P1, P2, AngleAndHeight1 and AngleAndHeight2, each in
   * virtual and explicit form. No distance input has an entry specific to 2Pt2Angle.
   */
  public final static native boolean CPositionOffset_2Pt2Angle_SetKnownPointP1(long jarg1, CPositionOffset_2Pt2Angle jarg1_, long jarg2, ToolCoordinate jarg2_);
  public final static native boolean CPositionOffset_2Pt2Angle_SetKnownPointP1SwigExplicitCPositionOffset_2Pt2Angle(long jarg1, CPositionOffset_2Pt2Angle jarg1_, long jarg2, ToolCoordinate jarg2_);
  public final static native long CPositionOffset_2Pt2Angle_GetKnownPointP1(long jarg1, CPositionOffset_2Pt2Angle jarg1_);
  public final static native long CPositionOffset_2Pt2Angle_GetKnownPointP1SwigExplicitCPositionOffset_2Pt2Angle(long jarg1, CPositionOffset_2Pt2Angle jarg1_);
  public final static native boolean CPositionOffset_2Pt2Angle_SetKnownPointP2(long jarg1, CPositionOffset_2Pt2Angle jarg1_, long jarg2, ToolCoordinate jarg2_);
  public final static native boolean CPositionOffset_2Pt2Angle_SetKnownPointP2SwigExplicitCPositionOffset_2Pt2Angle(long jarg1, CPositionOffset_2Pt2Angle jarg1_, long jarg2, ToolCoordinate jarg2_);
  public final static native long CPositionOffset_2Pt2Angle_GetKnownPointP2(long jarg1, CPositionOffset_2Pt2Angle jarg1_);
  public final static native long CPositionOffset_2Pt2Angle_GetKnownPointP2SwigExplicitCPositionOffset_2Pt2Angle(long jarg1, CPositionOffset_2Pt2Angle jarg1_);
  /**
   * Passes an angle record as a ToolAngle address plus its proxy. Only the long reaches C++, while
   * the proxy argument keeps the wrapper from being collected during the call.
   */
  public final static native boolean CPositionOffset_2Pt2Angle_SetKnownAngleAndHeight1(long jarg1, CPositionOffset_2Pt2Angle jarg1_, long jarg2, ToolAngle jarg2_);
  public final static native boolean CPositionOffset_2Pt2Angle_SetKnownAngleAndHeight1SwigExplicitCPositionOffset_2Pt2Angle(long jarg1, CPositionOffset_2Pt2Angle jarg1_, long jarg2, ToolAngle jarg2_);
  public final static native long CPositionOffset_2Pt2Angle_GetKnownAngleAndHeight1(long jarg1, CPositionOffset_2Pt2Angle jarg1_);
  public final static native long CPositionOffset_2Pt2Angle_GetKnownAngleAndHeight1SwigExplicitCPositionOffset_2Pt2Angle(long jarg1, CPositionOffset_2Pt2Angle jarg1_);
  public final static native boolean CPositionOffset_2Pt2Angle_SetKnownAngleAndHeight2(long jarg1, CPositionOffset_2Pt2Angle jarg1_, long jarg2, ToolAngle jarg2_);
  public final static native boolean CPositionOffset_2Pt2Angle_SetKnownAngleAndHeight2SwigExplicitCPositionOffset_2Pt2Angle(long jarg1, CPositionOffset_2Pt2Angle jarg1_, long jarg2, ToolAngle jarg2_);
  public final static native long CPositionOffset_2Pt2Angle_GetKnownAngleAndHeight2(long jarg1, CPositionOffset_2Pt2Angle jarg1_);
  public final static native long CPositionOffset_2Pt2Angle_GetKnownAngleAndHeight2SwigExplicitCPositionOffset_2Pt2Angle(long jarg1, CPositionOffset_2Pt2Angle jarg1_);

  /**
   * Director group for 2Pt2Angle. It still includes callbacks for P3, P4 and both distance inputs,
   * so a C++ virtual call on any of them can be answered by a Java override.
   */
  public static void SwigDirector_CPositionOffset_2Pt2Angle_InitData(CPositionOffset_2Pt2Angle self) {
    self.InitData();
  }

  public static boolean SwigDirector_CPositionOffset_2Pt2Angle_SetKnownPointP1(CPositionOffset_2Pt2Angle self, long jarg1) {
    return (boolean)self.SetKnownPointP1(new ToolCoordinate(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_2Pt2Angle_GetKnownPointP1(CPositionOffset_2Pt2Angle self) {
    return ToolCoordinate.getCPtr(self.GetKnownPointP1());
  }

  public static boolean SwigDirector_CPositionOffset_2Pt2Angle_SetKnownPointP2(CPositionOffset_2Pt2Angle self, long jarg1) {
    return (boolean)self.SetKnownPointP2(new ToolCoordinate(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_2Pt2Angle_GetKnownPointP2(CPositionOffset_2Pt2Angle self) {
    return ToolCoordinate.getCPtr(self.GetKnownPointP2());
  }

  public static boolean SwigDirector_CPositionOffset_2Pt2Angle_SetKnownPointP3(CPositionOffset_2Pt2Angle self, long jarg1) {
    return (boolean)self.SetKnownPointP3(new ToolCoordinate(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_2Pt2Angle_GetKnownPointP3(CPositionOffset_2Pt2Angle self) {
    return ToolCoordinate.getCPtr(self.GetKnownPointP3());
  }

  public static boolean SwigDirector_CPositionOffset_2Pt2Angle_SetKnownPointP4(CPositionOffset_2Pt2Angle self, long jarg1) {
    return (boolean)self.SetKnownPointP4(new ToolCoordinate(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_2Pt2Angle_GetKnownPointP4(CPositionOffset_2Pt2Angle self) {
    return ToolCoordinate.getCPtr(self.GetKnownPointP4());
  }

  public static boolean SwigDirector_CPositionOffset_2Pt2Angle_SetKnownDistanceAndHeight1(CPositionOffset_2Pt2Angle self, long jarg1) {
    return (boolean)self.SetKnownDistanceAndHeight1(new ToolDistance(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_2Pt2Angle_GetKnownDistanceAndHeight1(CPositionOffset_2Pt2Angle self) {
    return ToolDistance.getCPtr(self.GetKnownDistanceAndHeight1());
  }

  public static boolean SwigDirector_CPositionOffset_2Pt2Angle_SetKnownDistanceAndHeight2(CPositionOffset_2Pt2Angle self, long jarg1) {
    return (boolean)self.SetKnownDistanceAndHeight2(new ToolDistance(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_2Pt2Angle_GetKnownDistanceAndHeight2(CPositionOffset_2Pt2Angle self) {
    return ToolDistance.getCPtr(self.GetKnownDistanceAndHeight2());
  }

  /**
   * The angle callbacks of this variant pair with its own angle natives. A Java override here that
   * wants the C++ result should call the explicit native form, not the virtual one.
   */
  public static boolean SwigDirector_CPositionOffset_2Pt2Angle_SetKnownAngleAndHeight1(CPositionOffset_2Pt2Angle self, long jarg1) {
    return (boolean)self.SetKnownAngleAndHeight1(new ToolAngle(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_2Pt2Angle_GetKnownAngleAndHeight1(CPositionOffset_2Pt2Angle self) {
    return ToolAngle.getCPtr(self.GetKnownAngleAndHeight1());
  }

  public static boolean SwigDirector_CPositionOffset_2Pt2Angle_SetKnownAngleAndHeight2(CPositionOffset_2Pt2Angle self, long jarg1) {
    return (boolean)self.SetKnownAngleAndHeight2(new ToolAngle(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_2Pt2Angle_GetKnownAngleAndHeight2(CPositionOffset_2Pt2Angle self) {
    return ToolAngle.getCPtr(self.GetKnownAngleAndHeight2());
  }

  /**
   * Survey type for 2Pt2Angle as an int, the form C++ expects.
   */
  public static int SwigDirector_CPositionOffset_2Pt2Angle_GetSurveyType(CPositionOffset_2Pt2Angle self) {
    return self.GetSurveyType().swigValue();
  }

  public static long SwigDirector_CPositionOffset_2Pt2Angle_GetOffsetCoordinate(CPositionOffset_2Pt2Angle self) {
    return ToolCoordinate.getCPtr(self.GetOffsetCoordinate());
  }

  /**
   * Lifecycle pair for the 2Pt2Line variant: one delete_ call for each address from new_.
   */
  public final static native void delete_CPositionOffset_2Pt2Line(long jarg1);
  public final static native long new_CPositionOffset_2Pt2Line();
  /**
   * Upcast from a 2Pt2Line address to its CPositionOffset part.
   */
  public final static native long CPositionOffset_2Pt2Line_SWIGUpcast(long jarg1);
  public final static native int CPositionOffset_2Pt2Line_GetSurveyType(long jarg1, CPositionOffset_2Pt2Line jarg1_);
  public final static native int CPositionOffset_2Pt2Line_GetSurveyTypeSwigExplicitCPositionOffset_2Pt2Line(long jarg1, CPositionOffset_2Pt2Line jarg1_);
  public final static native long CPositionOffset_2Pt2Line_GetOffsetCoordinate(long jarg1, CPositionOffset_2Pt2Line jarg1_);
  public final static native long CPositionOffset_2Pt2Line_GetOffsetCoordinateSwigExplicitCPositionOffset_2Pt2Line(long jarg1, CPositionOffset_2Pt2Line jarg1_);
  public final static native void CPositionOffset_2Pt2Line_InitData(long jarg1, CPositionOffset_2Pt2Line jarg1_);
  public final static native void CPositionOffset_2Pt2Line_InitDataSwigExplicitCPositionOffset_2Pt2Line(long jarg1, CPositionOffset_2Pt2Line jarg1_);
  public final static native void CPositionOffset_2Pt2Line_change_ownership(CPositionOffset_2Pt2Line jarg1_, long jarg1, boolean jarg2);
  public final static native void CPositionOffset_2Pt2Line_director_connect(CPositionOffset_2Pt2Line obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * This variant declares its own natives for P1, P2, DistanceAndHeight1 and DistanceAndHeight2,
   * each in virtual and explicit form. No angle input has an entry specific to 2Pt2Line.
   */
  public final static native boolean CPositionOffset_2Pt2Line_SetKnownPointP1(long jarg1, CPositionOffset_2Pt2Line jarg1_, long jarg2, ToolCoordinate jarg2_);
  public final static native boolean CPositionOffset_2Pt2Line_SetKnownPointP1SwigExplicitCPositionOffset_2Pt2Line(long jarg1, CPositionOffset_2Pt2Line jarg1_, long jarg2, ToolCoordinate jarg2_);
  public final static native long CPositionOffset_2Pt2Line_GetKnownPointP1(long jarg1, CPositionOffset_2Pt2Line jarg1_);
  public final static native long CPositionOffset_2Pt2Line_GetKnownPointP1SwigExplicitCPositionOffset_2Pt2Line(long jarg1, CPositionOffset_2Pt2Line jarg1_);
  public final static native boolean CPositionOffset_2Pt2Line_SetKnownPointP2(long jarg1, CPositionOffset_2Pt2Line jarg1_, long jarg2, ToolCoordinate jarg2_);
  public final static native boolean CPositionOffset_2Pt2Line_SetKnownPointP2SwigExplicitCPositionOffset_2Pt2Line(long jarg1, CPositionOffset_2Pt2Line jarg1_, long jarg2, ToolCoordinate jarg2_);
  public final static native long CPositionOffset_2Pt2Line_GetKnownPointP2(long jarg1, CPositionOffset_2Pt2Line jarg1_);
  public final static native long CPositionOffset_2Pt2Line_GetKnownPointP2SwigExplicitCPositionOffset_2Pt2Line(long jarg1, CPositionOffset_2Pt2Line jarg1_);
  /**
   * Stores the first distance record on a 2Pt2Line object. The explicit form next to it runs the
   * 2Pt2Line implementation without going back into Java.
   */
  public final static native boolean CPositionOffset_2Pt2Line_SetKnownDistanceAndHeight1(long jarg1, CPositionOffset_2Pt2Line jarg1_, long jarg2, ToolDistance jarg2_);
  public final static native boolean CPositionOffset_2Pt2Line_SetKnownDistanceAndHeight1SwigExplicitCPositionOffset_2Pt2Line(long jarg1, CPositionOffset_2Pt2Line jarg1_, long jarg2, ToolDistance jarg2_);
  public final static native long CPositionOffset_2Pt2Line_GetKnownDistanceAndHeight1(long jarg1, CPositionOffset_2Pt2Line jarg1_);
  public final static native long CPositionOffset_2Pt2Line_GetKnownDistanceAndHeight1SwigExplicitCPositionOffset_2Pt2Line(long jarg1, CPositionOffset_2Pt2Line jarg1_);
  public final static native boolean CPositionOffset_2Pt2Line_SetKnownDistanceAndHeight2(long jarg1, CPositionOffset_2Pt2Line jarg1_, long jarg2, ToolDistance jarg2_);
  public final static native boolean CPositionOffset_2Pt2Line_SetKnownDistanceAndHeight2SwigExplicitCPositionOffset_2Pt2Line(long jarg1, CPositionOffset_2Pt2Line jarg1_, long jarg2, ToolDistance jarg2_);
  public final static native long CPositionOffset_2Pt2Line_GetKnownDistanceAndHeight2(long jarg1, CPositionOffset_2Pt2Line jarg1_);
  public final static native long CPositionOffset_2Pt2Line_GetKnownDistanceAndHeight2SwigExplicitCPositionOffset_2Pt2Line(long jarg1, CPositionOffset_2Pt2Line jarg1_);

  /**
   * Director group for 2Pt2Line, covering the same nineteen virtual methods as every other group
   * in this class.
   */
  public static void SwigDirector_CPositionOffset_2Pt2Line_InitData(CPositionOffset_2Pt2Line self) {
    self.InitData();
  }

  public static boolean SwigDirector_CPositionOffset_2Pt2Line_SetKnownPointP1(CPositionOffset_2Pt2Line self, long jarg1) {
    return (boolean)self.SetKnownPointP1(new ToolCoordinate(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_2Pt2Line_GetKnownPointP1(CPositionOffset_2Pt2Line self) {
    return ToolCoordinate.getCPtr(self.GetKnownPointP1());
  }

  public static boolean SwigDirector_CPositionOffset_2Pt2Line_SetKnownPointP2(CPositionOffset_2Pt2Line self, long jarg1) {
    return (boolean)self.SetKnownPointP2(new ToolCoordinate(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_2Pt2Line_GetKnownPointP2(CPositionOffset_2Pt2Line self) {
    return ToolCoordinate.getCPtr(self.GetKnownPointP2());
  }

  public static boolean SwigDirector_CPositionOffset_2Pt2Line_SetKnownPointP3(CPositionOffset_2Pt2Line self, long jarg1) {
    return (boolean)self.SetKnownPointP3(new ToolCoordinate(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_2Pt2Line_GetKnownPointP3(CPositionOffset_2Pt2Line self) {
    return ToolCoordinate.getCPtr(self.GetKnownPointP3());
  }

  public static boolean SwigDirector_CPositionOffset_2Pt2Line_SetKnownPointP4(CPositionOffset_2Pt2Line self, long jarg1) {
    return (boolean)self.SetKnownPointP4(new ToolCoordinate(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_2Pt2Line_GetKnownPointP4(CPositionOffset_2Pt2Line self) {
    return ToolCoordinate.getCPtr(self.GetKnownPointP4());
  }

  /**
   * Wraps the C++ ToolDistance in a non-owning proxy for the Java override. It is valid only while
   * the native caller keeps the record alive.
   */
  public static boolean SwigDirector_CPositionOffset_2Pt2Line_SetKnownDistanceAndHeight1(CPositionOffset_2Pt2Line self, long jarg1) {
    return (boolean)self.SetKnownDistanceAndHeight1(new ToolDistance(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_2Pt2Line_GetKnownDistanceAndHeight1(CPositionOffset_2Pt2Line self) {
    return ToolDistance.getCPtr(self.GetKnownDistanceAndHeight1());
  }

  public static boolean SwigDirector_CPositionOffset_2Pt2Line_SetKnownDistanceAndHeight2(CPositionOffset_2Pt2Line self, long jarg1) {
    return (boolean)self.SetKnownDistanceAndHeight2(new ToolDistance(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_2Pt2Line_GetKnownDistanceAndHeight2(CPositionOffset_2Pt2Line self) {
    return ToolDistance.getCPtr(self.GetKnownDistanceAndHeight2());
  }

  public static boolean SwigDirector_CPositionOffset_2Pt2Line_SetKnownAngleAndHeight1(CPositionOffset_2Pt2Line self, long jarg1) {
    return (boolean)self.SetKnownAngleAndHeight1(new ToolAngle(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_2Pt2Line_GetKnownAngleAndHeight1(CPositionOffset_2Pt2Line self) {
    return ToolAngle.getCPtr(self.GetKnownAngleAndHeight1());
  }

  public static boolean SwigDirector_CPositionOffset_2Pt2Line_SetKnownAngleAndHeight2(CPositionOffset_2Pt2Line self, long jarg1) {
    return (boolean)self.SetKnownAngleAndHeight2(new ToolAngle(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_2Pt2Line_GetKnownAngleAndHeight2(CPositionOffset_2Pt2Line self) {
    return ToolAngle.getCPtr(self.GetKnownAngleAndHeight2());
  }

  /**
   * Survey type for 2Pt2Line, converted to its integer value for C++.
   */
  public static int SwigDirector_CPositionOffset_2Pt2Line_GetSurveyType(CPositionOffset_2Pt2Line self) {
    return self.GetSurveyType().swigValue();
  }

  public static long SwigDirector_CPositionOffset_2Pt2Line_GetOffsetCoordinate(CPositionOffset_2Pt2Line self) {
    return ToolCoordinate.getCPtr(self.GetOffsetCoordinate());
  }

  /**
   * Lifecycle pair for the 3Pt variant, under the same single-release rule.
   */
  public final static native void delete_CPositionOffset_3Pt(long jarg1);
  public final static native long new_CPositionOffset_3Pt();
  /**
   * Upcast from a 3Pt address to its CPositionOffset part.
   */
  public final static native long CPositionOffset_3Pt_SWIGUpcast(long jarg1);
  public final static native int CPositionOffset_3Pt_GetSurveyType(long jarg1, CPositionOffset_3Pt jarg1_);
  public final static native int CPositionOffset_3Pt_GetSurveyTypeSwigExplicitCPositionOffset_3Pt(long jarg1, CPositionOffset_3Pt jarg1_);
  public final static native long CPositionOffset_3Pt_GetOffsetCoordinate(long jarg1, CPositionOffset_3Pt jarg1_);
  public final static native long CPositionOffset_3Pt_GetOffsetCoordinateSwigExplicitCPositionOffset_3Pt(long jarg1, CPositionOffset_3Pt jarg1_);
  public final static native void CPositionOffset_3Pt_InitData(long jarg1, CPositionOffset_3Pt jarg1_);
  public final static native void CPositionOffset_3Pt_InitDataSwigExplicitCPositionOffset_3Pt(long jarg1, CPositionOffset_3Pt jarg1_);
  public final static native void CPositionOffset_3Pt_change_ownership(CPositionOffset_3Pt jarg1_, long jarg1, boolean jarg2);
  public final static native void CPositionOffset_3Pt_director_connect(CPositionOffset_3Pt obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * This variant declares its own natives only for the known points P1 to P3, each in virtual and
   * explicit form, and none for the distance or angle inputs.
   */
  public final static native boolean CPositionOffset_3Pt_SetKnownPointP1(long jarg1, CPositionOffset_3Pt jarg1_, long jarg2, ToolCoordinate jarg2_);
  public final static native boolean CPositionOffset_3Pt_SetKnownPointP1SwigExplicitCPositionOffset_3Pt(long jarg1, CPositionOffset_3Pt jarg1_, long jarg2, ToolCoordinate jarg2_);
  public final static native long CPositionOffset_3Pt_GetKnownPointP1(long jarg1, CPositionOffset_3Pt jarg1_);
  public final static native long CPositionOffset_3Pt_GetKnownPointP1SwigExplicitCPositionOffset_3Pt(long jarg1, CPositionOffset_3Pt jarg1_);
  public final static native boolean CPositionOffset_3Pt_SetKnownPointP2(long jarg1, CPositionOffset_3Pt jarg1_, long jarg2, ToolCoordinate jarg2_);
  public final static native boolean CPositionOffset_3Pt_SetKnownPointP2SwigExplicitCPositionOffset_3Pt(long jarg1, CPositionOffset_3Pt jarg1_, long jarg2, ToolCoordinate jarg2_);
  public final static native long CPositionOffset_3Pt_GetKnownPointP2(long jarg1, CPositionOffset_3Pt jarg1_);
  public final static native long CPositionOffset_3Pt_GetKnownPointP2SwigExplicitCPositionOffset_3Pt(long jarg1, CPositionOffset_3Pt jarg1_);
  public final static native boolean CPositionOffset_3Pt_SetKnownPointP3(long jarg1, CPositionOffset_3Pt jarg1_, long jarg2, ToolCoordinate jarg2_);
  public final static native boolean CPositionOffset_3Pt_SetKnownPointP3SwigExplicitCPositionOffset_3Pt(long jarg1, CPositionOffset_3Pt jarg1_, long jarg2, ToolCoordinate jarg2_);
  public final static native long CPositionOffset_3Pt_GetKnownPointP3(long jarg1, CPositionOffset_3Pt jarg1_);
  public final static native long CPositionOffset_3Pt_GetKnownPointP3SwigExplicitCPositionOffset_3Pt(long jarg1, CPositionOffset_3Pt jarg1_);

  /**
   * Director group for 3Pt. C++ can still call the P4, distance and angle virtuals on this
   * director, so their callbacks are present too.
   */
  public static void SwigDirector_CPositionOffset_3Pt_InitData(CPositionOffset_3Pt self) {
    self.InitData();
  }

  public static boolean SwigDirector_CPositionOffset_3Pt_SetKnownPointP1(CPositionOffset_3Pt self, long jarg1) {
    return (boolean)self.SetKnownPointP1(new ToolCoordinate(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_3Pt_GetKnownPointP1(CPositionOffset_3Pt self) {
    return ToolCoordinate.getCPtr(self.GetKnownPointP1());
  }

  public static boolean SwigDirector_CPositionOffset_3Pt_SetKnownPointP2(CPositionOffset_3Pt self, long jarg1) {
    return (boolean)self.SetKnownPointP2(new ToolCoordinate(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_3Pt_GetKnownPointP2(CPositionOffset_3Pt self) {
    return ToolCoordinate.getCPtr(self.GetKnownPointP2());
  }

  /**
   * Forwards the third point, the last one that 3Pt declares its own natives for, to the Java
   * override as a non-owning ToolCoordinate.
   */
  public static boolean SwigDirector_CPositionOffset_3Pt_SetKnownPointP3(CPositionOffset_3Pt self, long jarg1) {
    return (boolean)self.SetKnownPointP3(new ToolCoordinate(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_3Pt_GetKnownPointP3(CPositionOffset_3Pt self) {
    return ToolCoordinate.getCPtr(self.GetKnownPointP3());
  }

  public static boolean SwigDirector_CPositionOffset_3Pt_SetKnownPointP4(CPositionOffset_3Pt self, long jarg1) {
    return (boolean)self.SetKnownPointP4(new ToolCoordinate(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_3Pt_GetKnownPointP4(CPositionOffset_3Pt self) {
    return ToolCoordinate.getCPtr(self.GetKnownPointP4());
  }

  public static boolean SwigDirector_CPositionOffset_3Pt_SetKnownDistanceAndHeight1(CPositionOffset_3Pt self, long jarg1) {
    return (boolean)self.SetKnownDistanceAndHeight1(new ToolDistance(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_3Pt_GetKnownDistanceAndHeight1(CPositionOffset_3Pt self) {
    return ToolDistance.getCPtr(self.GetKnownDistanceAndHeight1());
  }

  public static boolean SwigDirector_CPositionOffset_3Pt_SetKnownDistanceAndHeight2(CPositionOffset_3Pt self, long jarg1) {
    return (boolean)self.SetKnownDistanceAndHeight2(new ToolDistance(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_3Pt_GetKnownDistanceAndHeight2(CPositionOffset_3Pt self) {
    return ToolDistance.getCPtr(self.GetKnownDistanceAndHeight2());
  }

  public static boolean SwigDirector_CPositionOffset_3Pt_SetKnownAngleAndHeight1(CPositionOffset_3Pt self, long jarg1) {
    return (boolean)self.SetKnownAngleAndHeight1(new ToolAngle(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_3Pt_GetKnownAngleAndHeight1(CPositionOffset_3Pt self) {
    return ToolAngle.getCPtr(self.GetKnownAngleAndHeight1());
  }

  public static boolean SwigDirector_CPositionOffset_3Pt_SetKnownAngleAndHeight2(CPositionOffset_3Pt self, long jarg1) {
    return (boolean)self.SetKnownAngleAndHeight2(new ToolAngle(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_3Pt_GetKnownAngleAndHeight2(CPositionOffset_3Pt self) {
    return ToolAngle.getCPtr(self.GetKnownAngleAndHeight2());
  }

  /**
   * Survey type for 3Pt, converted to its integer value for C++.
   */
  public static int SwigDirector_CPositionOffset_3Pt_GetSurveyType(CPositionOffset_3Pt self) {
    return self.GetSurveyType().swigValue();
  }

  public static long SwigDirector_CPositionOffset_3Pt_GetOffsetCoordinate(CPositionOffset_3Pt self) {
    return ToolCoordinate.getCPtr(self.GetOffsetCoordinate());
  }

  /**
   * Lifecycle pair for the 4Pt variant, under the same single-release rule.
   */
  public final static native void delete_CPositionOffset_4Pt(long jarg1);
  public final static native long new_CPositionOffset_4Pt();
  /**
   * Upcast from a 4Pt address to its CPositionOffset part.
   */
  public final static native long CPositionOffset_4Pt_SWIGUpcast(long jarg1);
  public final static native int CPositionOffset_4Pt_GetSurveyType(long jarg1, CPositionOffset_4Pt jarg1_);
  public final static native int CPositionOffset_4Pt_GetSurveyTypeSwigExplicitCPositionOffset_4Pt(long jarg1, CPositionOffset_4Pt jarg1_);
  public final static native long CPositionOffset_4Pt_GetOffsetCoordinate(long jarg1, CPositionOffset_4Pt jarg1_);
  public final static native long CPositionOffset_4Pt_GetOffsetCoordinateSwigExplicitCPositionOffset_4Pt(long jarg1, CPositionOffset_4Pt jarg1_);
  public final static native void CPositionOffset_4Pt_InitData(long jarg1, CPositionOffset_4Pt jarg1_);
  public final static native void CPositionOffset_4Pt_InitDataSwigExplicitCPositionOffset_4Pt(long jarg1, CPositionOffset_4Pt jarg1_);
  public final static native void CPositionOffset_4Pt_change_ownership(CPositionOffset_4Pt jarg1_, long jarg1, boolean jarg2);
  public final static native void CPositionOffset_4Pt_director_connect(CPositionOffset_4Pt obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * This variant declares its own natives for the known points P1 to P4, each in virtual and
   * explicit form, and none for the distance or angle inputs.
   */
  public final static native boolean CPositionOffset_4Pt_SetKnownPointP1(long jarg1, CPositionOffset_4Pt jarg1_, long jarg2, ToolCoordinate jarg2_);
  public final static native boolean CPositionOffset_4Pt_SetKnownPointP1SwigExplicitCPositionOffset_4Pt(long jarg1, CPositionOffset_4Pt jarg1_, long jarg2, ToolCoordinate jarg2_);
  public final static native long CPositionOffset_4Pt_GetKnownPointP1(long jarg1, CPositionOffset_4Pt jarg1_);
  public final static native long CPositionOffset_4Pt_GetKnownPointP1SwigExplicitCPositionOffset_4Pt(long jarg1, CPositionOffset_4Pt jarg1_);
  public final static native boolean CPositionOffset_4Pt_SetKnownPointP2(long jarg1, CPositionOffset_4Pt jarg1_, long jarg2, ToolCoordinate jarg2_);
  public final static native boolean CPositionOffset_4Pt_SetKnownPointP2SwigExplicitCPositionOffset_4Pt(long jarg1, CPositionOffset_4Pt jarg1_, long jarg2, ToolCoordinate jarg2_);
  public final static native long CPositionOffset_4Pt_GetKnownPointP2(long jarg1, CPositionOffset_4Pt jarg1_);
  public final static native long CPositionOffset_4Pt_GetKnownPointP2SwigExplicitCPositionOffset_4Pt(long jarg1, CPositionOffset_4Pt jarg1_);
  public final static native boolean CPositionOffset_4Pt_SetKnownPointP3(long jarg1, CPositionOffset_4Pt jarg1_, long jarg2, ToolCoordinate jarg2_);
  public final static native boolean CPositionOffset_4Pt_SetKnownPointP3SwigExplicitCPositionOffset_4Pt(long jarg1, CPositionOffset_4Pt jarg1_, long jarg2, ToolCoordinate jarg2_);
  public final static native long CPositionOffset_4Pt_GetKnownPointP3(long jarg1, CPositionOffset_4Pt jarg1_);
  public final static native long CPositionOffset_4Pt_GetKnownPointP3SwigExplicitCPositionOffset_4Pt(long jarg1, CPositionOffset_4Pt jarg1_);
  /**
   * Apart from the base class, 4Pt is the only class in this table with its own P4 natives.
   */
  public final static native boolean CPositionOffset_4Pt_SetKnownPointP4(long jarg1, CPositionOffset_4Pt jarg1_, long jarg2, ToolCoordinate jarg2_);
  public final static native boolean CPositionOffset_4Pt_SetKnownPointP4SwigExplicitCPositionOffset_4Pt(long jarg1, CPositionOffset_4Pt jarg1_, long jarg2, ToolCoordinate jarg2_);
  public final static native long CPositionOffset_4Pt_GetKnownPointP4(long jarg1, CPositionOffset_4Pt jarg1_);
  public final static native long CPositionOffset_4Pt_GetKnownPointP4SwigExplicitCPositionOffset_4Pt(long jarg1, CPositionOffset_4Pt jarg1_);

  /**
   * Director group for 4Pt, with the same nineteen callbacks as the other groups.
   */
  public static void SwigDirector_CPositionOffset_4Pt_InitData(CPositionOffset_4Pt self) {
    self.InitData();
  }

  public static boolean SwigDirector_CPositionOffset_4Pt_SetKnownPointP1(CPositionOffset_4Pt self, long jarg1) {
    return (boolean)self.SetKnownPointP1(new ToolCoordinate(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_4Pt_GetKnownPointP1(CPositionOffset_4Pt self) {
    return ToolCoordinate.getCPtr(self.GetKnownPointP1());
  }

  public static boolean SwigDirector_CPositionOffset_4Pt_SetKnownPointP2(CPositionOffset_4Pt self, long jarg1) {
    return (boolean)self.SetKnownPointP2(new ToolCoordinate(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_4Pt_GetKnownPointP2(CPositionOffset_4Pt self) {
    return ToolCoordinate.getCPtr(self.GetKnownPointP2());
  }

  public static boolean SwigDirector_CPositionOffset_4Pt_SetKnownPointP3(CPositionOffset_4Pt self, long jarg1) {
    return (boolean)self.SetKnownPointP3(new ToolCoordinate(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_4Pt_GetKnownPointP3(CPositionOffset_4Pt self) {
    return ToolCoordinate.getCPtr(self.GetKnownPointP3());
  }

  /**
   * Forwards the fourth point to the Java override. Wrapping with false leaves the coordinate
   * owned by C++.
   */
  public static boolean SwigDirector_CPositionOffset_4Pt_SetKnownPointP4(CPositionOffset_4Pt self, long jarg1) {
    return (boolean)self.SetKnownPointP4(new ToolCoordinate(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_4Pt_GetKnownPointP4(CPositionOffset_4Pt self) {
    return ToolCoordinate.getCPtr(self.GetKnownPointP4());
  }

  public static boolean SwigDirector_CPositionOffset_4Pt_SetKnownDistanceAndHeight1(CPositionOffset_4Pt self, long jarg1) {
    return (boolean)self.SetKnownDistanceAndHeight1(new ToolDistance(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_4Pt_GetKnownDistanceAndHeight1(CPositionOffset_4Pt self) {
    return ToolDistance.getCPtr(self.GetKnownDistanceAndHeight1());
  }

  public static boolean SwigDirector_CPositionOffset_4Pt_SetKnownDistanceAndHeight2(CPositionOffset_4Pt self, long jarg1) {
    return (boolean)self.SetKnownDistanceAndHeight2(new ToolDistance(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_4Pt_GetKnownDistanceAndHeight2(CPositionOffset_4Pt self) {
    return ToolDistance.getCPtr(self.GetKnownDistanceAndHeight2());
  }

  public static boolean SwigDirector_CPositionOffset_4Pt_SetKnownAngleAndHeight1(CPositionOffset_4Pt self, long jarg1) {
    return (boolean)self.SetKnownAngleAndHeight1(new ToolAngle(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_4Pt_GetKnownAngleAndHeight1(CPositionOffset_4Pt self) {
    return ToolAngle.getCPtr(self.GetKnownAngleAndHeight1());
  }

  public static boolean SwigDirector_CPositionOffset_4Pt_SetKnownAngleAndHeight2(CPositionOffset_4Pt self, long jarg1) {
    return (boolean)self.SetKnownAngleAndHeight2(new ToolAngle(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_4Pt_GetKnownAngleAndHeight2(CPositionOffset_4Pt self) {
    return ToolAngle.getCPtr(self.GetKnownAngleAndHeight2());
  }

  /**
   * Survey type for 4Pt, converted to its integer value for C++.
   */
  public static int SwigDirector_CPositionOffset_4Pt_GetSurveyType(CPositionOffset_4Pt self) {
    return self.GetSurveyType().swigValue();
  }

  public static long SwigDirector_CPositionOffset_4Pt_GetOffsetCoordinate(CPositionOffset_4Pt self) {
    return ToolCoordinate.getCPtr(self.GetOffsetCoordinate());
  }

  /**
   * Lifecycle pair for the CPositionOffset_NULL variant: one delete_ call for each address from
   * new_.
   */
  public final static native void delete_CPositionOffset_NULL(long jarg1);
  public final static native long new_CPositionOffset_NULL();
  /**
   * Upcast from a CPositionOffset_NULL address to its CPositionOffset part.
   */
  public final static native long CPositionOffset_NULL_SWIGUpcast(long jarg1);
  public final static native int CPositionOffset_NULL_GetSurveyType(long jarg1, CPositionOffset_NULL jarg1_);
  public final static native int CPositionOffset_NULL_GetSurveyTypeSwigExplicitCPositionOffset_NULL(long jarg1, CPositionOffset_NULL jarg1_);
  public final static native long CPositionOffset_NULL_GetOffsetCoordinate(long jarg1, CPositionOffset_NULL jarg1_);
  public final static native long CPositionOffset_NULL_GetOffsetCoordinateSwigExplicitCPositionOffset_NULL(long jarg1, CPositionOffset_NULL jarg1_);
  public final static native void CPositionOffset_NULL_InitData(long jarg1, CPositionOffset_NULL jarg1_);
  public final static native void CPositionOffset_NULL_InitDataSwigExplicitCPositionOffset_NULL(long jarg1, CPositionOffset_NULL jarg1_);
  public final static native void CPositionOffset_NULL_change_ownership(CPositionOffset_NULL jarg1_, long jarg1, boolean jarg2);
  public final static native void CPositionOffset_NULL_director_connect(CPositionOffset_NULL obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * This variant declares its own natives only for the first known point, in virtual and explicit
   * form, besides the survey type, offset, InitData and ownership entries.
   */
  public final static native boolean CPositionOffset_NULL_SetKnownPointP1(long jarg1, CPositionOffset_NULL jarg1_, long jarg2, ToolCoordinate jarg2_);
  public final static native boolean CPositionOffset_NULL_SetKnownPointP1SwigExplicitCPositionOffset_NULL(long jarg1, CPositionOffset_NULL jarg1_, long jarg2, ToolCoordinate jarg2_);
  public final static native long CPositionOffset_NULL_GetKnownPointP1(long jarg1, CPositionOffset_NULL jarg1_);
  public final static native long CPositionOffset_NULL_GetKnownPointP1SwigExplicitCPositionOffset_NULL(long jarg1, CPositionOffset_NULL jarg1_);

  /**
   * Even with only P1 natives of its own, this variant gets the full director group, so every
   * virtual method C++ calls on it can reach a Java override.
   */
  public static void SwigDirector_CPositionOffset_NULL_InitData(CPositionOffset_NULL self) {
    self.InitData();
  }

  /**
   * Forwards the first point to the Java override as a non-owning wrapper, like the other
   * variants.
   */
  public static boolean SwigDirector_CPositionOffset_NULL_SetKnownPointP1(CPositionOffset_NULL self, long jarg1) {
    return (boolean)self.SetKnownPointP1(new ToolCoordinate(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_NULL_GetKnownPointP1(CPositionOffset_NULL self) {
    return ToolCoordinate.getCPtr(self.GetKnownPointP1());
  }

  public static boolean SwigDirector_CPositionOffset_NULL_SetKnownPointP2(CPositionOffset_NULL self, long jarg1) {
    return (boolean)self.SetKnownPointP2(new ToolCoordinate(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_NULL_GetKnownPointP2(CPositionOffset_NULL self) {
    return ToolCoordinate.getCPtr(self.GetKnownPointP2());
  }

  public static boolean SwigDirector_CPositionOffset_NULL_SetKnownPointP3(CPositionOffset_NULL self, long jarg1) {
    return (boolean)self.SetKnownPointP3(new ToolCoordinate(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_NULL_GetKnownPointP3(CPositionOffset_NULL self) {
    return ToolCoordinate.getCPtr(self.GetKnownPointP3());
  }

  public static boolean SwigDirector_CPositionOffset_NULL_SetKnownPointP4(CPositionOffset_NULL self, long jarg1) {
    return (boolean)self.SetKnownPointP4(new ToolCoordinate(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_NULL_GetKnownPointP4(CPositionOffset_NULL self) {
    return ToolCoordinate.getCPtr(self.GetKnownPointP4());
  }

  public static boolean SwigDirector_CPositionOffset_NULL_SetKnownDistanceAndHeight1(CPositionOffset_NULL self, long jarg1) {
    return (boolean)self.SetKnownDistanceAndHeight1(new ToolDistance(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_NULL_GetKnownDistanceAndHeight1(CPositionOffset_NULL self) {
    return ToolDistance.getCPtr(self.GetKnownDistanceAndHeight1());
  }

  public static boolean SwigDirector_CPositionOffset_NULL_SetKnownDistanceAndHeight2(CPositionOffset_NULL self, long jarg1) {
    return (boolean)self.SetKnownDistanceAndHeight2(new ToolDistance(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_NULL_GetKnownDistanceAndHeight2(CPositionOffset_NULL self) {
    return ToolDistance.getCPtr(self.GetKnownDistanceAndHeight2());
  }

  public static boolean SwigDirector_CPositionOffset_NULL_SetKnownAngleAndHeight1(CPositionOffset_NULL self, long jarg1) {
    return (boolean)self.SetKnownAngleAndHeight1(new ToolAngle(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_NULL_GetKnownAngleAndHeight1(CPositionOffset_NULL self) {
    return ToolAngle.getCPtr(self.GetKnownAngleAndHeight1());
  }

  public static boolean SwigDirector_CPositionOffset_NULL_SetKnownAngleAndHeight2(CPositionOffset_NULL self, long jarg1) {
    return (boolean)self.SetKnownAngleAndHeight2(new ToolAngle(jarg1, false));
  }

  public static long SwigDirector_CPositionOffset_NULL_GetKnownAngleAndHeight2(CPositionOffset_NULL self) {
    return ToolAngle.getCPtr(self.GetKnownAngleAndHeight2());
  }

  /**
   * Survey type for CPositionOffset_NULL, converted with swigValue. A null enum from the override
   * throws NullPointerException here.
   */
  public static int SwigDirector_CPositionOffset_NULL_GetSurveyType(CPositionOffset_NULL self) {
    return self.GetSurveyType().swigValue();
  }

  /**
   * Returns the address from the proxy given by the Java override of GetOffsetCoordinate, for C++
   * to read.
   */
  public static long SwigDirector_CPositionOffset_NULL_GetOffsetCoordinate(CPositionOffset_NULL self) {
    return ToolCoordinate.getCPtr(self.GetOffsetCoordinate());
  }

  /**
   * Lifecycle pair for the ToolCoordinate record. Coordinates wrapped with false in the callbacks
   * above are never released through this delete.
   */
  public final static native void delete_ToolCoordinate(long jarg1);
  public final static native long new_ToolCoordinate();
  /**
   * Each get or set crosses JNI and reads or writes the native field directly, with no cached copy
   * in Java. A read therefore shows the latest native value, including one written by a C++
   * calculation after the wrapper was made.
   */
  public final static native void ToolCoordinate_dCoorN_set(long jarg1, ToolCoordinate jarg1_, double jarg2);
  public final static native double ToolCoordinate_dCoorN_get(long jarg1, ToolCoordinate jarg1_);
  public final static native void ToolCoordinate_dCoorE_set(long jarg1, ToolCoordinate jarg1_, double jarg2);
  public final static native double ToolCoordinate_dCoorE_get(long jarg1, ToolCoordinate jarg1_);
  public final static native void ToolCoordinate_dCoorH_set(long jarg1, ToolCoordinate jarg1_, double jarg2);
  public final static native double ToolCoordinate_dCoorH_get(long jarg1, ToolCoordinate jarg1_);
  /**
   * Reads and writes the bValidity flag that travels with every coordinate record alongside
   * dCoorN, dCoorE and dCoorH.
   */
  public final static native void ToolCoordinate_bValidity_set(long jarg1, ToolCoordinate jarg1_, boolean jarg2);
  public final static native boolean ToolCoordinate_bValidity_get(long jarg1, ToolCoordinate jarg1_);
  /**
   * Lifecycle pair for the ToolDistance record, used by the DistanceAndHeight setters and getters.
   */
  public final static native void delete_ToolDistance(long jarg1);
  public final static native long new_ToolDistance();
  /**
   * dDistance and dDHeight are doubles stored directly in the native record, and every access is
   * one native call.
   */
  public final static native void ToolDistance_dDistance_set(long jarg1, ToolDistance jarg1_, double jarg2);
  public final static native double ToolDistance_dDistance_get(long jarg1, ToolDistance jarg1_);
  public final static native void ToolDistance_dDHeight_set(long jarg1, ToolDistance jarg1_, double jarg2);
  public final static native double ToolDistance_dDHeight_get(long jarg1, ToolDistance jarg1_);
  /**
   * Validity flag of the distance record, read and written in the same direct way as its numeric
   * fields.
   */
  public final static native void ToolDistance_bValidity_set(long jarg1, ToolDistance jarg1_, boolean jarg2);
  public final static native boolean ToolDistance_bValidity_get(long jarg1, ToolDistance jarg1_);
  /**
   * Lifecycle pair for the ToolAngle record, used by the AngleAndHeight setters and getters.
   */
  public final static native void delete_ToolAngle(long jarg1);
  public final static native long new_ToolAngle();
  /**
   * dAngle and dDHeight of an angle record, each read or written through its own native call.
   */
  public final static native void ToolAngle_dAngle_set(long jarg1, ToolAngle jarg1_, double jarg2);
  public final static native double ToolAngle_dAngle_get(long jarg1, ToolAngle jarg1_);
  public final static native void ToolAngle_dDHeight_set(long jarg1, ToolAngle jarg1_, double jarg2);
  public final static native double ToolAngle_dDHeight_get(long jarg1, ToolAngle jarg1_);
  /**
   * Validity flag of the angle record.
   */
  public final static native void ToolAngle_bValidity_set(long jarg1, ToolAngle jarg1_, boolean jarg2);
  public final static native boolean ToolAngle_bValidity_get(long jarg1, ToolAngle jarg1_);
  /**
   * Returns the native constant exposed under the name NULL. Because it is a method call, its
   * result is not a Java compile-time constant and cannot serve as a switch label or an annotation
   * value.
   */
  public final static native int NULL_get();
  /**
   * Returns the native double constant exposed under the name PI, read through a native call like
   * NULL_get.
   */
  public final static native double PI_get();

  /**
   * Runs once from the static initializer. It prepares the native side to find the static
   * SwigDirector_* methods by name and signature, so renaming one of them or changing its
   * parameters stops C++ from reaching it.
   */
  private final static native void swig_module_init();
  static {
    // Loads the native library by its platform-mapped name from the library path. If that fails,
    // UnsatisfiedLinkError escapes the static initializer, the class fails to initialize, and
    // later uses raise NoClassDefFoundError.
    System.loadLibrary("ToolPositionLib");
    // Has to follow loadLibrary because it is itself native and cannot be linked before the
    // library is present. It completes before any other member of this class can be used.
    swig_module_init();
  }
}
