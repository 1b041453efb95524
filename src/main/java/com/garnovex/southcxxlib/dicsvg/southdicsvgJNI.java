/*
 * Declares the native entry points for a library that keeps a dictionary of entity types and a
 * file of stored features, coordinates and relations. The dictionary side covers entities, typed
 * attributes, menu items and display styles. The file side covers opening and creating files,
 * reading and writing features, and coordinate and relation records. Every native object is named
 * by its address held in a Java long. A new_ entry returns that address, instance entries take it
 * as their first argument, and a delete_ entry takes it back. Fields are reached through paired
 * _set and _get entries, and subtype addresses pass through the SWIGUpcast entries before being
 * treated as a base attribute.
 */
package com.garnovex.southcxxlib.dicsvg;

import java.math.BigInteger;

/**
 * Holds only static native declarations, so all state lives on the native side behind the long
 * addresses. The Java side does not check that an address is still live or points to the type the
 * entry expects; callers must pass the address that belongs with the proxy object they pass beside
 * it.
 */
public class southdicsvgJNI {
  static {
    // Resolves the name through the platform's library search path and naming rules. If the
    // library cannot be found, System.loadLibrary throws UnsatisfiedLinkError, which escapes class
    // initialization unchanged. After that, later uses of the class fail with NoClassDefFoundError
    // instead of retrying the load.
    System.loadLibrary("southdicsvglib");
  }

  /**
   * Instance entries take the native address in jarg1 and the owning Java object in jarg1_. The
   * native code acts only through the address. Passing the object as an argument keeps it
   * reachable for the whole call, so any cleanup tied to that object cannot release the address
   * while native code is still using it.
   */
  public final static native void CGisDicEntity_m_strName_set(long jarg1, CGisDicEntity jarg1_, String jarg2);
  public final static native String CGisDicEntity_m_strName_get(long jarg1, CGisDicEntity jarg1_);
  public final static native void CGisDicEntity_m_strNote_set(long jarg1, CGisDicEntity jarg1_, String jarg2);
  public final static native String CGisDicEntity_m_strNote_get(long jarg1, CGisDicEntity jarg1_);
  /**
   * Integer fields cross as Java int, a signed 32-bit value. A value set from Java therefore
   * ranges from -2147483648 to 2147483647, whatever the native field can hold.
   */
  public final static native void CGisDicEntity_m_nType_set(long jarg1, CGisDicEntity jarg1_, int jarg2);
  public final static native int CGisDicEntity_m_nType_get(long jarg1, CGisDicEntity jarg1_);
  public final static native void CGisDicEntity_m_nLabel1_set(long jarg1, CGisDicEntity jarg1_, int jarg2);
  public final static native int CGisDicEntity_m_nLabel1_get(long jarg1, CGisDicEntity jarg1_);
  public final static native void CGisDicEntity_m_nLabel2_set(long jarg1, CGisDicEntity jarg1_, int jarg2);
  public final static native int CGisDicEntity_m_nLabel2_get(long jarg1, CGisDicEntity jarg1_);
  /**
   * A style field that holds a structure is set by passing the style's address together with its
   * proxy. The getter returns only an address as a long, so the caller has to wrap it in an
   * EntityStylePoint proxy before reading nIndex, nSize or the colour.
   */
  public final static native void CGisDicEntity_m_StylePoint_set(long jarg1, CGisDicEntity jarg1_, long jarg2, EntityStylePoint jarg2_);
  public final static native long CGisDicEntity_m_StylePoint_get(long jarg1, CGisDicEntity jarg1_);
  public final static native void CGisDicEntity_m_StyleLine_set(long jarg1, CGisDicEntity jarg1_, long jarg2, EntityStyleLine jarg2_);
  public final static native long CGisDicEntity_m_StyleLine_get(long jarg1, CGisDicEntity jarg1_);
  public final static native void CGisDicEntity_m_StylePlane_set(long jarg1, CGisDicEntity jarg1_, long jarg2, EntityStylePlane jarg2_);
  public final static native long CGisDicEntity_m_StylePlane_get(long jarg1, CGisDicEntity jarg1_);
  /**
   * Returns the address of a new native entity as a long. That long is the only handle the Java
   * side has, so it must be stored and later passed to delete_CGisDicEntity exactly once.
   */
  public final static native long new_CGisDicEntity();
  /**
   * Takes an address obtained from new_CGisDicEntity. Once this call is made, that long must not
   * be passed to any other entry, because nothing on the Java side records whether it is still
   * valid.
   */
  public final static native void delete_CGisDicEntity(long jarg1);
  /**
   * Hands an attribute to the entity by its address and proxy and reports the outcome as a
   * boolean. Callers should check the result, since a false return carries no further detail about
   * why the attribute was not added.
   */
  public final static native boolean CGisDicEntity_AddEntityAttribute(long jarg1, CGisDicEntity jarg1_, long jarg2, CGisDicEntityAttribute jarg2_);
  /**
   * The __SWIG_ suffixes separate overloads that Java sees under distinct names. __SWIG_0 looks
   * the attribute up by a position given as a long, and __SWIG_1 looks it up by name. Both return
   * an address that the caller wraps in an attribute proxy.
   */
  public final static native long CGisDicEntity_GetEntityAttribute__SWIG_0(long jarg1, CGisDicEntity jarg1_, long jarg2);
  public final static native long CGisDicEntity_GetEntityAttribute__SWIG_1(long jarg1, CGisDicEntity jarg1_, String jarg2);
  /**
   * Unlike the other two lookups, this overload takes a position plus an existing attribute object
   * and answers with a boolean instead of an address. A caller using it must create the attribute
   * object first and read the boolean before trusting the object's fields.
   */
  public final static native boolean CGisDicEntity_GetEntityAttribute__SWIG_2(long jarg1, CGisDicEntity jarg1_, long jarg2, long jarg3, CGisDicEntityAttribute jarg3_);
  /**
   * The count comes back as a Java long, matching the long position taken by the index-based
   * lookups and moves. A loop over attributes therefore runs from 0 to this count minus one, for
   * example 0, 1 and 2 for a count of 3.
   */
  public final static native long CGisDicEntity_GetAttributeCount(long jarg1, CGisDicEntity jarg1_);
  /**
   * Both moves take a position and return a boolean. At the first or last position there is no
   * neighbour to swap with, so a false result there is expected and needs no special handling.
   */
  public final static native boolean CGisDicEntity_MoveDownAttribute(long jarg1, CGisDicEntity jarg1_, long jarg2);
  public final static native boolean CGisDicEntity_MoveUpAttribute(long jarg1, CGisDicEntity jarg1_, long jarg2);
  /**
   * Removal mirrors lookup: __SWIG_0 removes by position and __SWIG_1 removes by name, each
   * returning a boolean. After a removal by position, later positions shift, so a loop that
   * removes items should walk downward from the count.
   */
  public final static native boolean CGisDicEntity_RemoveEntityAttribute__SWIG_0(long jarg1, CGisDicEntity jarg1_, long jarg2);
  public final static native boolean CGisDicEntity_RemoveEntityAttribute__SWIG_1(long jarg1, CGisDicEntity jarg1_, String jarg2);
  /**
   * These are the fields shared by every attribute kind. Subtype proxies reach them through the
   * base attribute's address, which the subtype's SWIGUpcast entry supplies.
   */
  public final static native void CGisDicEntityAttribute_m_strName_set(long jarg1, CGisDicEntityAttribute jarg1_, String jarg2);
  public final static native String CGisDicEntityAttribute_m_strName_get(long jarg1, CGisDicEntityAttribute jarg1_);
  public final static native void CGisDicEntityAttribute_m_strNote_set(long jarg1, CGisDicEntityAttribute jarg1_, String jarg2);
  public final static native String CGisDicEntityAttribute_m_strNote_get(long jarg1, CGisDicEntityAttribute jarg1_);
  public final static native void CGisDicEntityAttribute_m_nEnterCreate_set(long jarg1, CGisDicEntityAttribute jarg1_, int jarg2);
  public final static native int CGisDicEntityAttribute_m_nEnterCreate_get(long jarg1, CGisDicEntityAttribute jarg1_);
  /**
   * Only a getter exists for the attribute type, so the type cannot be changed from Java. It is
   * fixed by which new_ entry created the native object.
   */
  public final static native int CGisDicEntityAttribute_GetAttrType(long jarg1, CGisDicEntityAttribute jarg1_);
  /**
   * Creates a plain base attribute. The typed kinds below each have their own new_ entry and add
   * their own fields on top of the base ones.
   */
  public final static native long new_CGisDicEntityAttribute();
  public final static native void delete_CGisDicEntityAttribute(long jarg1);
  /**
   * A text attribute carries a length limit as an int, alongside a default string, a flag and an
   * auto-increase step.
   */
  public final static native void CGisDicEntityAttributeText_m_nLength_set(long jarg1, CGisDicEntityAttributeText jarg1_, int jarg2);
  public final static native int CGisDicEntityAttributeText_m_nLength_get(long jarg1, CGisDicEntityAttributeText jarg1_);
  public final static native void CGisDicEntityAttributeText_m_strDefault_set(long jarg1, CGisDicEntityAttributeText jarg1_, String jarg2);
  public final static native String CGisDicEntityAttributeText_m_strDefault_get(long jarg1, CGisDicEntityAttributeText jarg1_);
  /**
   * The default value and its flag are set through separate entries. Giving a text attribute a
   * working default therefore takes two calls: m_strDefault_set with the string and
   * m_bUseDefault_set with true.
   */
  public final static native void CGisDicEntityAttributeText_m_bUseDefault_set(long jarg1, CGisDicEntityAttributeText jarg1_, boolean jarg2);
  public final static native boolean CGisDicEntityAttributeText_m_bUseDefault_get(long jarg1, CGisDicEntityAttributeText jarg1_);
  public final static native void CGisDicEntityAttributeText_m_nAutoIncreaseStep_set(long jarg1, CGisDicEntityAttributeText jarg1_, int jarg2);
  public final static native int CGisDicEntityAttributeText_m_nAutoIncreaseStep_get(long jarg1, CGisDicEntityAttributeText jarg1_);
  /**
   * Converts the address of a text attribute into the address used for it as a base attribute. The
   * two can differ for native subtypes, so a base-attribute entry must be given the converted
   * value, not the original long.
   */
  public final static native long CGisDicEntityAttributeText_SWIGUpcast(long jarg1);
  public final static native long new_CGisDicEntityAttributeText();
  public final static native void delete_CGisDicEntityAttributeText(long jarg1);
  /**
   * Takes a second text-attribute instance beside the first, each as an address and proxy. Both
   * objects must be live native instances of this type for the whole call.
   */
  public final static native void CGisDicEntityAttributeText_GetValue(long jarg1, CGisDicEntityAttributeText jarg1_, long jarg2, CGisDicEntityAttributeText jarg2_);
  /**
   * The integer attribute keeps its default, its lower bound and its upper bound, each beside its
   * own boolean flag.
   */
  public final static native void CGisDicEntityAttributeInt32_m_nDefault_set(long jarg1, CGisDicEntityAttributeInt32 jarg1_, int jarg2);
  public final static native int CGisDicEntityAttributeInt32_m_nDefault_get(long jarg1, CGisDicEntityAttributeInt32 jarg1_);
  public final static native void CGisDicEntityAttributeInt32_m_bUseDefault_set(long jarg1, CGisDicEntityAttributeInt32 jarg1_, boolean jarg2);
  public final static native boolean CGisDicEntityAttributeInt32_m_bUseDefault_get(long jarg1, CGisDicEntityAttributeInt32 jarg1_);
  public final static native void CGisDicEntityAttributeInt32_m_nAutoIncreaseStep_set(long jarg1, CGisDicEntityAttributeInt32 jarg1_, int jarg2);
  public final static native int CGisDicEntityAttributeInt32_m_nAutoIncreaseStep_get(long jarg1, CGisDicEntityAttributeInt32 jarg1_);
  /**
   * Each bound travels with its own flag through separate setters, so enabling a minimum of 0
   * takes two calls: m_bUseMin_set with true and m_nMin_set with 0. The maximum works the same way
   * through m_bUseMax_set and m_nMax_set.
   */
  public final static native void CGisDicEntityAttributeInt32_m_bUseMin_set(long jarg1, CGisDicEntityAttributeInt32 jarg1_, boolean jarg2);
  public final static native boolean CGisDicEntityAttributeInt32_m_bUseMin_get(long jarg1, CGisDicEntityAttributeInt32 jarg1_);
  public final static native void CGisDicEntityAttributeInt32_m_nMin_set(long jarg1, CGisDicEntityAttributeInt32 jarg1_, int jarg2);
  public final static native int CGisDicEntityAttributeInt32_m_nMin_get(long jarg1, CGisDicEntityAttributeInt32 jarg1_);
  public final static native void CGisDicEntityAttributeInt32_m_bUseMax_set(long jarg1, CGisDicEntityAttributeInt32 jarg1_, boolean jarg2);
  public final static native boolean CGisDicEntityAttributeInt32_m_bUseMax_get(long jarg1, CGisDicEntityAttributeInt32 jarg1_);
  public final static native void CGisDicEntityAttributeInt32_m_nMax_set(long jarg1, CGisDicEntityAttributeInt32 jarg1_, int jarg2);
  public final static native int CGisDicEntityAttributeInt32_m_nMax_get(long jarg1, CGisDicEntityAttributeInt32 jarg1_);
  /**
   * The unit is a free string stored beside the numeric settings. No entry here links it to the
   * bound or default values.
   */
  public final static native void CGisDicEntityAttributeInt32_m_strUnit_set(long jarg1, CGisDicEntityAttributeInt32 jarg1_, String jarg2);
  public final static native String CGisDicEntityAttributeInt32_m_strUnit_get(long jarg1, CGisDicEntityAttributeInt32 jarg1_);
  public final static native long CGisDicEntityAttributeInt32_SWIGUpcast(long jarg1);
  public final static native long new_CGisDicEntityAttributeInt32();
  public final static native void delete_CGisDicEntityAttributeInt32(long jarg1);
  public final static native void CGisDicEntityAttributeInt32_GetValue(long jarg1, CGisDicEntityAttributeInt32 jarg1_, long jarg2, CGisDicEntityAttributeInt32 jarg2_);
  /**
   * The double attribute mirrors the integer one with double-precision default, step and bounds.
   * On top of those it adds a decimal-digits count as an int and a unit string.
   */
  public final static native void CGisDicEntityAttributeDouble_m_dDefault_set(long jarg1, CGisDicEntityAttributeDouble jarg1_, double jarg2);
  public final static native double CGisDicEntityAttributeDouble_m_dDefault_get(long jarg1, CGisDicEntityAttributeDouble jarg1_);
  public final static native void CGisDicEntityAttributeDouble_m_bUseDefault_set(long jarg1, CGisDicEntityAttributeDouble jarg1_, boolean jarg2);
  public final static native boolean CGisDicEntityAttributeDouble_m_bUseDefault_get(long jarg1, CGisDicEntityAttributeDouble jarg1_);
  public final static native void CGisDicEntityAttributeDouble_m_dAutoIncreaseStep_set(long jarg1, CGisDicEntityAttributeDouble jarg1_, double jarg2);
  public final static native double CGisDicEntityAttributeDouble_m_dAutoIncreaseStep_get(long jarg1, CGisDicEntityAttributeDouble jarg1_);
  public final static native void CGisDicEntityAttributeDouble_m_bUseMin_set(long jarg1, CGisDicEntityAttributeDouble jarg1_, boolean jarg2);
  public final static native boolean CGisDicEntityAttributeDouble_m_bUseMin_get(long jarg1, CGisDicEntityAttributeDouble jarg1_);
  public final static native void CGisDicEntityAttributeDouble_m_dMin_set(long jarg1, CGisDicEntityAttributeDouble jarg1_, double jarg2);
  public final static native double CGisDicEntityAttributeDouble_m_dMin_get(long jarg1, CGisDicEntityAttributeDouble jarg1_);
  public final static native void CGisDicEntityAttributeDouble_m_bUseMax_set(long jarg1, CGisDicEntityAttributeDouble jarg1_, boolean jarg2);
  public final static native boolean CGisDicEntityAttributeDouble_m_bUseMax_get(long jarg1, CGisDicEntityAttributeDouble jarg1_);
  public final static native void CGisDicEntityAttributeDouble_m_dMax_set(long jarg1, CGisDicEntityAttributeDouble jarg1_, double jarg2);
  public final static native double CGisDicEntityAttributeDouble_m_dMax_get(long jarg1, CGisDicEntityAttributeDouble jarg1_);
  /**
   * The decimal-digits count is a plain int with no range applied on the Java side, so any value
   * reaches native code as given.
   */
  public final static native void CGisDicEntityAttributeDouble_m_nDecimalDigits_set(long jarg1, CGisDicEntityAttributeDouble jarg1_, int jarg2);
  public final static native int CGisDicEntityAttributeDouble_m_nDecimalDigits_get(long jarg1, CGisDicEntityAttributeDouble jarg1_);
  public final static native void CGisDicEntityAttributeDouble_m_strUnit_set(long jarg1, CGisDicEntityAttributeDouble jarg1_, String jarg2);
  public final static native String CGisDicEntityAttributeDouble_m_strUnit_get(long jarg1, CGisDicEntityAttributeDouble jarg1_);
  public final static native long CGisDicEntityAttributeDouble_SWIGUpcast(long jarg1);
  public final static native long new_CGisDicEntityAttributeDouble();
  public final static native void delete_CGisDicEntityAttributeDouble(long jarg1);
  public final static native void CGisDicEntityAttributeDouble_GetValue(long jarg1, CGisDicEntityAttributeDouble jarg1_, long jarg2, CGisDicEntityAttributeDouble jarg2_);
  /**
   * The date attribute stores its default as a string rather than an SVGDate, with an int format
   * code. The constant DDENTITY_FORMAT_DATE_YMD_get supplies one such code from the native side.
   */
  public final static native void CGisDicEntityAttributeDate_m_strDefault_set(long jarg1, CGisDicEntityAttributeDate jarg1_, String jarg2);
  public final static native String CGisDicEntityAttributeDate_m_strDefault_get(long jarg1, CGisDicEntityAttributeDate jarg1_);
  public final static native void CGisDicEntityAttributeDate_m_bUseDefault_set(long jarg1, CGisDicEntityAttributeDate jarg1_, boolean jarg2);
  public final static native boolean CGisDicEntityAttributeDate_m_bUseDefault_get(long jarg1, CGisDicEntityAttributeDate jarg1_);
  public final static native void CGisDicEntityAttributeDate_m_nFormat_set(long jarg1, CGisDicEntityAttributeDate jarg1_, int jarg2);
  public final static native int CGisDicEntityAttributeDate_m_nFormat_get(long jarg1, CGisDicEntityAttributeDate jarg1_);
  public final static native long CGisDicEntityAttributeDate_SWIGUpcast(long jarg1);
  public final static native long new_CGisDicEntityAttributeDate();
  public final static native void delete_CGisDicEntityAttributeDate(long jarg1);
  public final static native void CGisDicEntityAttributeDate_GetValue(long jarg1, CGisDicEntityAttributeDate jarg1_, long jarg2, CGisDicEntityAttributeDate jarg2_);
  /**
   * The time attribute has the same shape as the date attribute: a default string, a flag and an
   * int format code. DDENTITY_FORMAT_TIME_24_get supplies one such code.
   */
  public final static native void CGisDicEntityAttributeTime_m_strDefault_set(long jarg1, CGisDicEntityAttributeTime jarg1_, String jarg2);
  public final static native String CGisDicEntityAttributeTime_m_strDefault_get(long jarg1, CGisDicEntityAttributeTime jarg1_);
  public final static native void CGisDicEntityAttributeTime_m_bUseDefault_set(long jarg1, CGisDicEntityAttributeTime jarg1_, boolean jarg2);
  public final static native boolean CGisDicEntityAttributeTime_m_bUseDefault_get(long jarg1, CGisDicEntityAttributeTime jarg1_);
  public final static native void CGisDicEntityAttributeTime_m_nFormat_set(long jarg1, CGisDicEntityAttributeTime jarg1_, int jarg2);
  public final static native int CGisDicEntityAttributeTime_m_nFormat_get(long jarg1, CGisDicEntityAttributeTime jarg1_);
  public final static native long CGisDicEntityAttributeTime_SWIGUpcast(long jarg1);
  public final static native long new_CGisDicEntityAttributeTime();
  public final static native void delete_CGisDicEntityAttributeTime(long jarg1);
  public final static native void CGisDicEntityAttributeTime_GetValue(long jarg1, CGisDicEntityAttributeTime jarg1_, long jarg2, CGisDicEntityAttributeTime jarg2_);
  /**
   * The file attribute carries a file-type code and a length, both plain ints, with no default or
   * flag pair.
   */
  public final static native void CGisDicEntityAttributeFile_m_nFileType_set(long jarg1, CGisDicEntityAttributeFile jarg1_, int jarg2);
  public final static native int CGisDicEntityAttributeFile_m_nFileType_get(long jarg1, CGisDicEntityAttributeFile jarg1_);
  public final static native void CGisDicEntityAttributeFile_m_nLength_set(long jarg1, CGisDicEntityAttributeFile jarg1_, int jarg2);
  public final static native int CGisDicEntityAttributeFile_m_nLength_get(long jarg1, CGisDicEntityAttributeFile jarg1_);
  public final static native long CGisDicEntityAttributeFile_SWIGUpcast(long jarg1);
  public final static native long new_CGisDicEntityAttributeFile();
  public final static native void delete_CGisDicEntityAttributeFile(long jarg1);
  public final static native void CGisDicEntityAttributeFile_GetValue(long jarg1, CGisDicEntityAttributeFile jarg1_, long jarg2, CGisDicEntityAttributeFile jarg2_);
  /**
   * A menu item holds one string and a list of child items of the same type. Items can therefore
   * nest into a tree of any depth.
   */
  public final static native void CMenuItemData_strItem_set(long jarg1, CMenuItemData jarg1_, String jarg2);
  public final static native String CMenuItemData_strItem_get(long jarg1, CMenuItemData jarg1_);
  /**
   * __SWIG_0 creates an empty item. __SWIG_1 takes an existing item's address and proxy as its
   * source, so that item must still be live when the call is made.
   */
  public final static native long new_CMenuItemData__SWIG_0();
  public final static native long new_CMenuItemData__SWIG_1(long jarg1, CMenuItemData jarg1_);
  /**
   * Children are added by address and reached by an int position. GetSubMeunSize gives the bound,
   * so valid positions run from 0 to size minus one. ClearSubMenuArray empties the list of the
   * item it is called on.
   */
  public final static native void CMenuItemData_AddSubMeunItem(long jarg1, CMenuItemData jarg1_, long jarg2, CMenuItemData jarg2_);
  /**
   * Returns a child's address as a long, which the caller wraps in a proxy. Walking a nested menu
   * means calling this again on each returned child.
   */
  public final static native long CMenuItemData_GetSubMeunItem(long jarg1, CMenuItemData jarg1_, int jarg2);
  public final static native int CMenuItemData_GetSubMeunSize(long jarg1, CMenuItemData jarg1_);
  public final static native void CMenuItemData_ClearSubMenuArray(long jarg1, CMenuItemData jarg1_);
  public final static native void delete_CMenuItemData(long jarg1);
  /**
   * The menu attribute combines a default string and flag with an allow-edit flag, a length and a
   * total-step count, and holds a list of top-level menu items.
   */
  public final static native void CGisDicEntityAttributeMenu_m_bUseDefault_set(long jarg1, CGisDicEntityAttributeMenu jarg1_, boolean jarg2);
  public final static native boolean CGisDicEntityAttributeMenu_m_bUseDefault_get(long jarg1, CGisDicEntityAttributeMenu jarg1_);
  public final static native void CGisDicEntityAttributeMenu_m_bAllowEdit_set(long jarg1, CGisDicEntityAttributeMenu jarg1_, boolean jarg2);
  public final static native boolean CGisDicEntityAttributeMenu_m_bAllowEdit_get(long jarg1, CGisDicEntityAttributeMenu jarg1_);
  public final static native void CGisDicEntityAttributeMenu_m_strDefault_set(long jarg1, CGisDicEntityAttributeMenu jarg1_, String jarg2);
  public final static native String CGisDicEntityAttributeMenu_m_strDefault_get(long jarg1, CGisDicEntityAttributeMenu jarg1_);
  public final static native void CGisDicEntityAttributeMenu_m_nLength_set(long jarg1, CGisDicEntityAttributeMenu jarg1_, int jarg2);
  public final static native int CGisDicEntityAttributeMenu_m_nLength_get(long jarg1, CGisDicEntityAttributeMenu jarg1_);
  public final static native void CGisDicEntityAttributeMenu_m_nTotalStep_set(long jarg1, CGisDicEntityAttributeMenu jarg1_, int jarg2);
  public final static native int CGisDicEntityAttributeMenu_m_nTotalStep_get(long jarg1, CGisDicEntityAttributeMenu jarg1_);
  public final static native long CGisDicEntityAttributeMenu_SWIGUpcast(long jarg1);
  public final static native long new_CGisDicEntityAttributeMenu();
  public final static native void delete_CGisDicEntityAttributeMenu(long jarg1);
  /**
   * Top-level menu items are managed the same way as sub-items: add by address, fetch by int
   * position, and read the bound from GetMeunSize.
   */
  public final static native void CGisDicEntityAttributeMenu_AddMeunItem(long jarg1, CGisDicEntityAttributeMenu jarg1_, long jarg2, CMenuItemData jarg2_);
  public final static native long CGisDicEntityAttributeMenu_GetMeunItem(long jarg1, CGisDicEntityAttributeMenu jarg1_, int jarg2);
  public final static native int CGisDicEntityAttributeMenu_GetMeunSize(long jarg1, CGisDicEntityAttributeMenu jarg1_);
  public final static native void CGisDicEntityAttributeMenu_ClearMenuArray(long jarg1, CGisDicEntityAttributeMenu jarg1_);
  public final static native void CGisDicEntityAttributeMenu_GetValue(long jarg1, CGisDicEntityAttributeMenu jarg1_, long jarg2, CGisDicEntityAttributeMenu jarg2_);
  /**
   * A check box has a single boolean state and no default flag, unlike the other attribute kinds.
   */
  public final static native void CGisDicEntityAttributeCheckBox_m_bCheck_set(long jarg1, CGisDicEntityAttributeCheckBox jarg1_, boolean jarg2);
  public final static native boolean CGisDicEntityAttributeCheckBox_m_bCheck_get(long jarg1, CGisDicEntityAttributeCheckBox jarg1_);
  public final static native long CGisDicEntityAttributeCheckBox_SWIGUpcast(long jarg1);
  public final static native long new_CGisDicEntityAttributeCheckBox();
  public final static native void delete_CGisDicEntityAttributeCheckBox(long jarg1);
  public final static native void CGisDicEntityAttributeCheckBox_GetValue(long jarg1, CGisDicEntityAttributeCheckBox jarg1_, long jarg2, CGisDicEntityAttributeCheckBox jarg2_);
  /**
   * The multiple check box keeps a default string and flag, a length, and a list of item strings.
   */
  public final static native void CGisDicEntityAttributeMulCheckBox_m_bUseDefault_set(long jarg1, CGisDicEntityAttributeMulCheckBox jarg1_, boolean jarg2);
  public final static native boolean CGisDicEntityAttributeMulCheckBox_m_bUseDefault_get(long jarg1, CGisDicEntityAttributeMulCheckBox jarg1_);
  public final static native void CGisDicEntityAttributeMulCheckBox_m_strDefault_set(long jarg1, CGisDicEntityAttributeMulCheckBox jarg1_, String jarg2);
  public final static native String CGisDicEntityAttributeMulCheckBox_m_strDefault_get(long jarg1, CGisDicEntityAttributeMulCheckBox jarg1_);
  public final static native void CGisDicEntityAttributeMulCheckBox_m_nLength_set(long jarg1, CGisDicEntityAttributeMulCheckBox jarg1_, int jarg2);
  public final static native int CGisDicEntityAttributeMulCheckBox_m_nLength_get(long jarg1, CGisDicEntityAttributeMulCheckBox jarg1_);
  public final static native long CGisDicEntityAttributeMulCheckBox_SWIGUpcast(long jarg1);
  public final static native long new_CGisDicEntityAttributeMulCheckBox();
  public final static native void delete_CGisDicEntityAttributeMulCheckBox(long jarg1);
  /**
   * Items are plain strings fetched by int position. The bound comes from GetCheckBoxSize, and
   * ClearCheckBoxArray empties the list.
   */
  public final static native void CGisDicEntityAttributeMulCheckBox_AddCheckBoxItem(long jarg1, CGisDicEntityAttributeMulCheckBox jarg1_, String jarg2);
  public final static native String CGisDicEntityAttributeMulCheckBox_GetCheckBoxItem(long jarg1, CGisDicEntityAttributeMulCheckBox jarg1_, int jarg2);
  public final static native int CGisDicEntityAttributeMulCheckBox_GetCheckBoxSize(long jarg1, CGisDicEntityAttributeMulCheckBox jarg1_);
  public final static native void CGisDicEntityAttributeMulCheckBox_ClearCheckBoxArray(long jarg1, CGisDicEntityAttributeMulCheckBox jarg1_);
  public final static native void CGisDicEntityAttributeMulCheckBox_GetValue(long jarg1, CGisDicEntityAttributeMulCheckBox jarg1_, long jarg2, CGisDicEntityAttributeMulCheckBox jarg2_);
  /**
   * The record attribute pairs a length with a sub-entity value held as an int. No entry here
   * connects that int to a particular dictionary entity.
   */
  public final static native void CGisDicEntityAttributeRecord_m_nLength_set(long jarg1, CGisDicEntityAttributeRecord jarg1_, int jarg2);
  public final static native int CGisDicEntityAttributeRecord_m_nLength_get(long jarg1, CGisDicEntityAttributeRecord jarg1_);
  public final static native void CGisDicEntityAttributeRecord_m_SubEntity_set(long jarg1, CGisDicEntityAttributeRecord jarg1_, int jarg2);
  public final static native int CGisDicEntityAttributeRecord_m_SubEntity_get(long jarg1, CGisDicEntityAttributeRecord jarg1_);
  public final static native long CGisDicEntityAttributeRecord_SWIGUpcast(long jarg1);
  public final static native long new_CGisDicEntityAttributeRecord();
  public final static native void delete_CGisDicEntityAttributeRecord(long jarg1);
  public final static native void CGisDicEntityAttributeRecord_GetValue(long jarg1, CGisDicEntityAttributeRecord jarg1_, long jarg2, CGisDicEntityAttributeRecord jarg2_);
  /**
   * Loading and saving both take a path string and report the outcome only as a boolean. A caller
   * cannot tell, from this entry alone, why a load or save failed.
   */
  public final static native boolean CGisDicManage_LoadDictionaryFile(long jarg1, CGisDicManage jarg1_, String jarg2);
  public final static native boolean CGisDicManage_SaveAsDictionaryFile(long jarg1, CGisDicManage jarg1_, String jarg2);
  /**
   * The file node is a string with its own setter and getter, kept apart from the path passed to
   * load and save.
   */
  public final static native void CGisDicManage_SetFileNode(long jarg1, CGisDicManage jarg1_, String jarg2);
  public final static native String CGisDicManage_GetFileNode(long jarg1, CGisDicManage jarg1_);
  /**
   * The entity count is a long. The position-based entity entries take a long in the range 0 to
   * this count minus one.
   */
  public final static native long CGisDicManage_GetEntityCount(long jarg1, CGisDicManage jarg1_);
  public final static native boolean CGisDicManage_AddEntity(long jarg1, CGisDicManage jarg1_, long jarg2, CGisDicEntity jarg2_);
  /**
   * Entities are fetched either by position (__SWIG_0) or by name (__SWIG_1). Each returns an
   * address that the caller wraps as a CGisDicEntity.
   */
  public final static native long CGisDicManage_GetDicEntity__SWIG_0(long jarg1, CGisDicManage jarg1_, long jarg2);
  public final static native long CGisDicManage_GetDicEntity__SWIG_1(long jarg1, CGisDicManage jarg1_, String jarg2);
  /**
   * Removal takes a position or a name and returns a boolean. Removing by position shifts the
   * positions of later entities down by one.
   */
  public final static native boolean CGisDicManage_RemoveEntity__SWIG_0(long jarg1, CGisDicManage jarg1_, long jarg2);
  public final static native boolean CGisDicManage_RemoveEntity__SWIG_1(long jarg1, CGisDicManage jarg1_, String jarg2);
  public final static native boolean CGisDicManage_MoveDownEntity(long jarg1, CGisDicManage jarg1_, long jarg2);
  public final static native boolean CGisDicManage_MoveUpEntity(long jarg1, CGisDicManage jarg1_, long jarg2);
  /**
   * Empties the manager's entity list in one call. Any entity addresses obtained earlier should
   * not be used after this.
   */
  public final static native void CGisDicManage_ClearEntityArray(long jarg1, CGisDicManage jarg1_);
  public final static native long new_CGisDicManage();
  public final static native void delete_CGisDicManage(long jarg1);
  /**
   * Constants are read through getter functions rather than Java fields. Each call fetches the
   * value from the native library, so the Java side never holds its own copy that could drift from
   * the native one.
   */
  public final static native int DDENTITY_STYLE_POINT_get();
  public final static native int DDENTITY_STYLE_LINE_SOLID_get();
  public final static native int DDENTITY_STYLE_FILL_COLOR_get();
  /**
   * The point style holds an index, a size, a colour and a font name.
   */
  public final static native void EntityStylePoint_nIndex_set(long jarg1, EntityStylePoint jarg1_, int jarg2);
  public final static native int EntityStylePoint_nIndex_get(long jarg1, EntityStylePoint jarg1_);
  public final static native void EntityStylePoint_nSize_set(long jarg1, EntityStylePoint jarg1_, int jarg2);
  public final static native int EntityStylePoint_nSize_get(long jarg1, EntityStylePoint jarg1_);
  /**
   * Point colours cross as BigInteger rather than a primitive, so callers build and read them as
   * BigInteger values.
   */
  public final static native void EntityStylePoint_clrPoint_set(long jarg1, EntityStylePoint jarg1_, BigInteger jarg2);
  public final static native BigInteger EntityStylePoint_clrPoint_get(long jarg1, EntityStylePoint jarg1_);
  public final static native void EntityStylePoint_strFontName_set(long jarg1, EntityStylePoint jarg1_, String jarg2);
  public final static native String EntityStylePoint_strFontName_get(long jarg1, EntityStylePoint jarg1_);
  public final static native long new_EntityStylePoint();
  public final static native void delete_EntityStylePoint(long jarg1);
  /**
   * The line style holds a width, a style code and a colour, with the colour also carried as
   * BigInteger.
   */
  public final static native void EntityStyleLine_nWidth_set(long jarg1, EntityStyleLine jarg1_, int jarg2);
  public final static native int EntityStyleLine_nWidth_get(long jarg1, EntityStyleLine jarg1_);
  public final static native void EntityStyleLine_nStyle_set(long jarg1, EntityStyleLine jarg1_, int jarg2);
  public final static native int EntityStyleLine_nStyle_get(long jarg1, EntityStyleLine jarg1_);
  public final static native void EntityStyleLine_clrLine_set(long jarg1, EntityStyleLine jarg1_, BigInteger jarg2);
  public final static native BigInteger EntityStyleLine_clrLine_get(long jarg1, EntityStyleLine jarg1_);
  public final static native long new_EntityStyleLine();
  public final static native void delete_EntityStyleLine(long jarg1);
  /**
   * The plane style holds a fill style and fill colour, plus an outline style, width and colour.
   */
  public final static native void EntityStylePlane_nFillStyle_set(long jarg1, EntityStylePlane jarg1_, int jarg2);
  public final static native int EntityStylePlane_nFillStyle_get(long jarg1, EntityStylePlane jarg1_);
  public final static native void EntityStylePlane_clrFill_set(long jarg1, EntityStylePlane jarg1_, BigInteger jarg2);
  public final static native BigInteger EntityStylePlane_clrFill_get(long jarg1, EntityStylePlane jarg1_);
  public final static native void EntityStylePlane_nOutlineStyle_set(long jarg1, EntityStylePlane jarg1_, int jarg2);
  public final static native int EntityStylePlane_nOutlineStyle_get(long jarg1, EntityStylePlane jarg1_);
  public final static native void EntityStylePlane_nOutlineWidth_set(long jarg1, EntityStylePlane jarg1_, int jarg2);
  public final static native int EntityStylePlane_nOutlineWidth_get(long jarg1, EntityStylePlane jarg1_);
  /**
   * The outline colour crosses as a long, while the fill colour crosses as BigInteger. Code that
   * copies one colour into the other must convert between the two types.
   */
  public final static native void EntityStylePlane_clrOutline_set(long jarg1, EntityStylePlane jarg1_, long jarg2);
  public final static native long EntityStylePlane_clrOutline_get(long jarg1, EntityStylePlane jarg1_);
  public final static native long new_EntityStylePlane();
  public final static native void delete_EntityStylePlane(long jarg1);
  /**
   * The success code is fetched from native code, so callers compare file-call results against
   * this getter's value rather than against a literal.
   */
  public final static native int SVG_FILE_SUCCEED_get();
  /**
   * The year is an int, while month and day are Java shorts. A short holds -32768 to 32767, so any
   * value in that range can be written.
   */
  public final static native void SVGDate_nYear_set(long jarg1, SVGDate jarg1_, int jarg2);
  public final static native int SVGDate_nYear_get(long jarg1, SVGDate jarg1_);
  public final static native void SVGDate_nMonth_set(long jarg1, SVGDate jarg1_, short value);
  public final static native short SVGDate_nMonth_get(long jarg1, SVGDate jarg1_);
  public final static native void SVGDate_nDay_set(long jarg1, SVGDate jarg1_, short jarg2);
  public final static native short SVGDate_nDay_get(long jarg1, SVGDate jarg1_);
  public final static native long new_SVGDate();
  public final static native void delete_SVGDate(long jarg1);
  /**
   * Time fields are all ints, hour through millisecond, with no range applied on the Java side.
   */
  public final static native void SVGTime_nHour_set(long jarg1, SVGTime jarg1_, int jarg2);
  public final static native int SVGTime_nHour_get(long jarg1, SVGTime jarg1_);
  public final static native void SVGTime_nMinute_set(long jarg1, SVGTime jarg1_, int jarg2);
  public final static native int SVGTime_nMinute_get(long jarg1, SVGTime jarg1_);
  public final static native void SVGTime_nSecond_set(long jarg1, SVGTime jarg1_, int jarg2);
  public final static native int SVGTime_nSecond_get(long jarg1, SVGTime jarg1_);
  public final static native void SVGTime_nMillisecond_set(long jarg1, SVGTime jarg1_, int jarg2);
  public final static native int SVGTime_nMillisecond_get(long jarg1, SVGTime jarg1_);
  public final static native long new_SVGTime();
  public final static native void delete_SVGTime(long jarg1);
  /**
   * The coordinate record mixes short codes, float measures and double positions. Callers must use
   * the exact primitive type of each setter.
   */
  public final static native void SVGCoordinate_typeOfSave_set(long jarg1, SVGCoordinate jarg1_, short jarg2);
  public final static native short SVGCoordinate_typeOfSave_get(long jarg1, SVGCoordinate jarg1_);
  public final static native void SVGCoordinate_gpsInLock_set(long jarg1, SVGCoordinate jarg1_, short jarg2);
  public final static native short SVGCoordinate_gpsInLock_get(long jarg1, SVGCoordinate jarg1_);
  public final static native void SVGCoordinate_solutionType_set(long jarg1, SVGCoordinate jarg1_, short jarg2);
  public final static native short SVGCoordinate_solutionType_get(long jarg1, SVGCoordinate jarg1_);
  public final static native void SVGCoordinate_modeOfCoor_set(long jarg1, SVGCoordinate jarg1_, short jarg2);
  public final static native short SVGCoordinate_modeOfCoor_get(long jarg1, SVGCoordinate jarg1_);
  public final static native void SVGCoordinate_typeOfCoor_set(long jarg1, SVGCoordinate jarg1_, short jarg2);
  public final static native short SVGCoordinate_typeOfCoor_get(long jarg1, SVGCoordinate jarg1_);
  public final static native void SVGCoordinate_times_set(long jarg1, SVGCoordinate jarg1_, short jarg2);
  public final static native short SVGCoordinate_times_get(long jarg1, SVGCoordinate jarg1_);
  /**
   * Float fields keep about seven significant digits. For example, an altitude of 123.456789 is
   * stored as about 123.45679, so precise values belong in the double fields such as mileage,
   * longitude and latitude.
   */
  public final static native void SVGCoordinate_altitude_set(long jarg1, SVGCoordinate jarg1_, float value);
  public final static native float SVGCoordinate_altitude_get(long jarg1, SVGCoordinate jarg1_);
  public final static native void SVGCoordinate_spaceDist_set(long jarg1, SVGCoordinate jarg1_, float jarg2);
  public final static native float SVGCoordinate_spaceDist_get(long jarg1, SVGCoordinate jarg1_);
  public final static native void SVGCoordinate_ageOfDiff_set(long jarg1, SVGCoordinate jarg1_, short value);
  public final static native short SVGCoordinate_ageOfDiff_get(long jarg1, SVGCoordinate jarg1_);
  /**
   * The reserve field is exchanged as a String, like the other reserve fields in this class.
   */
  public final static native void SVGCoordinate_reserve3_set(long jarg1, SVGCoordinate jarg1_, String jarg2);
  public final static native String SVGCoordinate_reserve3_get(long jarg1, SVGCoordinate jarg1_);
  public final static native void SVGCoordinate_gpsInSolution_set(long jarg1, SVGCoordinate jarg1_, short jarg2);
  public final static native short SVGCoordinate_gpsInSolution_get(long jarg1, SVGCoordinate jarg1_);
  public final static native void SVGCoordinate_satInView_set(long jarg1, SVGCoordinate jarg1_, short value);
  public final static native short SVGCoordinate_satInView_get(long jarg1, SVGCoordinate jarg1_);
  public final static native void SVGCoordinate_typeOfDiff_set(long jarg1, SVGCoordinate jarg1_, short jarg2);
  public final static native short SVGCoordinate_typeOfDiff_get(long jarg1, SVGCoordinate jarg1_);
  public final static native void SVGCoordinate_hrms_set(long jarg1, SVGCoordinate jarg1_, float value);
  public final static native float SVGCoordinate_hrms_get(long jarg1, SVGCoordinate jarg1_);
  public final static native void SVGCoordinate_pdop_set(long jarg1, SVGCoordinate jarg1_, float value);
  public final static native float SVGCoordinate_pdop_get(long jarg1, SVGCoordinate jarg1_);
  public final static native void SVGCoordinate_hdop_set(long jarg1, SVGCoordinate jarg1_, float value);
  public final static native float SVGCoordinate_hdop_get(long jarg1, SVGCoordinate jarg1_);
  public final static native void SVGCoordinate_vdop_set(long jarg1, SVGCoordinate jarg1_, float value);
  public final static native float SVGCoordinate_vdop_get(long jarg1, SVGCoordinate jarg1_);
  public final static native void SVGCoordinate_vrms_set(long jarg1, SVGCoordinate jarg1_, float value);
  public final static native float SVGCoordinate_vrms_get(long jarg1, SVGCoordinate jarg1_);
  public final static native void SVGCoordinate_heightOfAntenna_set(long jarg1, SVGCoordinate jarg1_, float value);
  public final static native float SVGCoordinate_heightOfAntenna_get(long jarg1, SVGCoordinate jarg1_);
  public final static native void SVGCoordinate_offset_set(long jarg1, SVGCoordinate jarg1_, float value);
  public final static native float SVGCoordinate_offset_get(long jarg1, SVGCoordinate jarg1_);
  public final static native void SVGCoordinate_velocity_set(long jarg1, SVGCoordinate jarg1_, float jarg2);
  public final static native float SVGCoordinate_velocity_get(long jarg1, SVGCoordinate jarg1_);
  public final static native void SVGCoordinate_azimuth_set(long jarg1, SVGCoordinate jarg1_, float jarg2);
  public final static native float SVGCoordinate_azimuth_get(long jarg1, SVGCoordinate jarg1_);
  /**
   * Mileage is a double, unlike the nearby float distance field, so it keeps full precision.
   */
  public final static native void SVGCoordinate_mileage_set(long jarg1, SVGCoordinate jarg1_, double jarg2);
  public final static native double SVGCoordinate_mileage_get(long jarg1, SVGCoordinate jarg1_);
  public final static native void SVGCoordinate_dist_set(long jarg1, SVGCoordinate jarg1_, float jarg2);
  public final static native float SVGCoordinate_dist_get(long jarg1, SVGCoordinate jarg1_);
  /**
   * The UTC and local date and time are structure fields set by address and proxy. Their getters
   * return addresses that the caller wraps as SVGDate or SVGTime before reading.
   */
  public final static native void SVGCoordinate_utcDate_set(long jarg1, SVGCoordinate jarg1_, long jarg2, SVGDate jarg2_);
  public final static native long SVGCoordinate_utcDate_get(long jarg1, SVGCoordinate jarg1_);
  public final static native void SVGCoordinate_utcTime_set(long jarg1, SVGCoordinate jarg1_, long jarg2, SVGTime jarg2_);
  public final static native long SVGCoordinate_utcTime_get(long jarg1, SVGCoordinate jarg1_);
  public final static native void SVGCoordinate_localDate_set(long jarg1, SVGCoordinate jarg1_, long jarg2, SVGDate jarg2_);
  public final static native long SVGCoordinate_localDate_get(long jarg1, SVGCoordinate jarg1_);
  public final static native void SVGCoordinate_localTime_set(long jarg1, SVGCoordinate jarg1_, long jarg2, SVGTime jarg2_);
  public final static native long SVGCoordinate_localTime_get(long jarg1, SVGCoordinate jarg1_);
  /**
   * Longitude, latitude, east and north are doubles, while height is a float. A position keeps
   * full precision horizontally but only about seven significant digits vertically.
   */
  public final static native void SVGCoordinate_longitude_set(long jarg1, SVGCoordinate jarg1_, double jarg2);
  public final static native double SVGCoordinate_longitude_get(long jarg1, SVGCoordinate jarg1_);
  public final static native void SVGCoordinate_latitude_set(long jarg1, SVGCoordinate jarg1_, double jarg2);
  public final static native double SVGCoordinate_latitude_get(long jarg1, SVGCoordinate jarg1_);
  public final static native void SVGCoordinate_high_set(long jarg1, SVGCoordinate jarg1_, float jarg2);
  public final static native float SVGCoordinate_high_get(long jarg1, SVGCoordinate jarg1_);
  public final static native void SVGCoordinate_east_set(long jarg1, SVGCoordinate jarg1_, double jarg2);
  public final static native double SVGCoordinate_east_get(long jarg1, SVGCoordinate jarg1_);
  public final static native void SVGCoordinate_north_set(long jarg1, SVGCoordinate jarg1_, double jarg2);
  public final static native double SVGCoordinate_north_get(long jarg1, SVGCoordinate jarg1_);
  public final static native long new_SVGCoordinate();
  public final static native void delete_SVGCoordinate(long jarg1);
  /**
   * This coordinate form holds only north, east and height, all as doubles. That makes height here
   * more precise than the float height of SVGCoordinate.
   */
  public final static native void NEHCoordinate_high_set(long jarg1, NEHCoordinate jarg1_, double jarg2);
  public final static native double NEHCoordinate_high_get(long jarg1, NEHCoordinate jarg1_);
  public final static native void NEHCoordinate_east_set(long jarg1, NEHCoordinate jarg1_, double jarg2);
  public final static native double NEHCoordinate_east_get(long jarg1, NEHCoordinate jarg1_);
  public final static native void NEHCoordinate_north_set(long jarg1, NEHCoordinate jarg1_, double jarg2);
  public final static native double NEHCoordinate_north_get(long jarg1, NEHCoordinate jarg1_);
  public final static native long new_NEHCoordinate();
  public final static native void delete_NEHCoordinate(long jarg1);
  /**
   * An entity record identifies itself by a short entity id and an int record id, plus a reserve
   * string.
   */
  public final static native void SVGEntityRecord_idOfEntity_set(long jarg1, SVGEntityRecord jarg1_, short jarg2);
  public final static native short SVGEntityRecord_idOfEntity_get(long jarg1, SVGEntityRecord jarg1_);
  public final static native void SVGEntityRecord_idOfRecord_set(long jarg1, SVGEntityRecord jarg1_, int jarg2);
  public final static native int SVGEntityRecord_idOfRecord_get(long jarg1, SVGEntityRecord jarg1_);
  public final static native void SVGEntityRecord_reserve_set(long jarg1, SVGEntityRecord jarg1_, String jarg2);
  public final static native String SVGEntityRecord_reserve_get(long jarg1, SVGEntityRecord jarg1_);
  public final static native long new_SVGEntityRecord();
  public final static native void delete_SVGEntityRecord(long jarg1);
  /**
   * The entity header mixes a short type, a name, int position and size values, and a long address
   * field. The Java side does not interpret that address; it is just a number here.
   */
  public final static native void SVGEntity_type_set(long jarg1, SVGEntity jarg1_, short jarg2);
  public final static native short SVGEntity_type_get(long jarg1, SVGEntity jarg1_);
  public final static native void SVGEntity_name_set(long jarg1, SVGEntity jarg1_, String jarg2);
  public final static native String SVGEntity_name_get(long jarg1, SVGEntity jarg1_);
  public final static native void SVGEntity_position_set(long jarg1, SVGEntity jarg1_, int jarg2);
  public final static native int SVGEntity_position_get(long jarg1, SVGEntity jarg1_);
  public final static native void SVGEntity_size_set(long jarg1, SVGEntity jarg1_, int value);
  public final static native int SVGEntity_size_get(long jarg1, SVGEntity jarg1_);
  public final static native void SVGEntity_reserveLastId_set(long jarg1, SVGEntity jarg1_, int jarg2);
  public final static native int SVGEntity_reserveLastId_get(long jarg1, SVGEntity jarg1_);
  public final static native void SVGEntity__item_set(long jarg1, SVGEntity jarg1_, short value);
  public final static native short SVGEntity__item_get(long jarg1, SVGEntity jarg1_);
  public final static native void SVGEntity__sizeof_set(long jarg1, SVGEntity jarg1_, int value);
  public final static native int SVGEntity__sizeof_get(long jarg1, SVGEntity jarg1_);
  public final static native void SVGEntity_reserve_set(long jarg1, SVGEntity jarg1_, String jarg2);
  public final static native String SVGEntity_reserve_get(long jarg1, SVGEntity jarg1_);
  public final static native void SVGEntity_addr_set(long jarg1, SVGEntity jarg1_, long jarg2);
  public final static native long SVGEntity_addr_get(long jarg1, SVGEntity jarg1_);
  public final static native void SVGEntity_pHeader_set(long jarg1, SVGEntity jarg1_, String value);
  public final static native String SVGEntity_pHeader_get(long jarg1, SVGEntity jarg1_);
  public final static native long new_SVGEntity();
  public final static native void delete_SVGEntity(long jarg1);
  /**
   * A relation ties four ids together, one each for ring, entity, record and coordinate. These let
   * a coordinate be tied to a record of an entity.
   */
  public final static native void SVGRelation_idOfRing_set(long jarg1, SVGRelation jarg1_, short jarg2);
  public final static native short SVGRelation_idOfRing_get(long jarg1, SVGRelation jarg1_);
  public final static native void SVGRelation_idOfEntity_set(long jarg1, SVGRelation jarg1_, short jarg2);
  public final static native short SVGRelation_idOfEntity_get(long jarg1, SVGRelation jarg1_);
  public final static native void SVGRelation_idOfRecord_set(long jarg1, SVGRelation jarg1_, int jarg2);
  public final static native int SVGRelation_idOfRecord_get(long jarg1, SVGRelation jarg1_);
  public final static native void SVGRelation_idOfCoor_set(long jarg1, SVGRelation jarg1_, int jarg2);
  public final static native int SVGRelation_idOfCoor_get(long jarg1, SVGRelation jarg1_);
  public final static native void SVGRelation_reserve_set(long jarg1, SVGRelation jarg1_, String jarg2);
  public final static native String SVGRelation_reserve_get(long jarg1, SVGRelation jarg1_);
  public final static native long new_SVGRelation();
  public final static native void delete_SVGRelation(long jarg1);
  /**
   * Further constants for date and time formats and for null markers. Like the others, they are
   * fetched from native code on each call.
   */
  public final static native int DDENTITY_FORMAT_DATE_YMD_get();
  public final static native int DDENTITY_FORMAT_TIME_24_get();
  public final static native int NULL_get();
  public final static native int SVG_DATA_TYPE_NULL_get();
  public final static native int DDENTITY_ATTRIBUTE_STYLE_NULL_get();
  /**
   * Opens a file by name and takes the dictionary manager's address and proxy. The manager must
   * stay live while the file uses it. The int result is a status code, which callers compare with
   * SVG_FILE_SUCCEED_get.
   */
  public final static native int CSVG_File_OpenSVGFile(long jarg1, CSVG_File jarg1_, String sFileName, long dicG, CGisDicManage dic);
  /**
   * Creation takes the same name and dictionary as opening, plus an int encryption setting and a
   * device-serial string.
   */
  public final static native int CSVG_File_CreateSVGFile(long jarg1, CSVG_File jarg1_, String sFileName, long dicG, CGisDicManage dic, int nEncrypt, String sDevSerials);
  public final static native int CSVG_File_CloseSVGFile(long jarg1, CSVG_File jarg1_);
  /**
   * isEncrypt reports whether the open file is encrypted. unEncrypt takes an entity-code string
   * and returns whether it succeeded.
   */
  public final static native boolean CSVG_File_isEncrypt(long jarg1, CSVG_File jarg1_);
  public final static native boolean CSVG_File_unEncrypt(long jarg1, CSVG_File jarg1_, String sEntityCode);
  /**
   * Entity and coordinate counts come back as ints. They bound the int indexes taken by the
   * per-entity and per-coordinate entries.
   */
  public final static native int CSVG_File_GetCountOfEntity(long jarg1, CSVG_File jarg1_);
  public final static native int CSVG_File_GetCountOfCoor(long jarg1, CSVG_File jarg1_);
  /**
   * Per-entity metadata is read by entity position nIndex. Field metadata adds a field position
   * nSubIndex, which runs up to GetFieldCount for that entity minus one.
   */
  public final static native String CSVG_File_GetEntityName(long jarg1, CSVG_File jarg1_, int nIndex);
  public final static native int CSVG_File_GetEntityType(long jarg1, CSVG_File jarg1_, int nIndex);
  public final static native int CSVG_File_GetFieldCount(long jarg1, CSVG_File jarg1_, int nIndex);
  public final static native String CSVG_File_GetFieldName(long jarg1, CSVG_File jarg1_, int nIndex, int nSubIndex);
  public final static native String CSVG_File_GetFieldTypeString(long jarg1, CSVG_File jarg1_, int nIndex, int nSubIndex);
  public final static native int CSVG_File_GetFieldType(long jarg1, CSVG_File jarg1_, int nIndex, int nSubIndex);
  public final static native int CSVG_File_GetFieldSize(long jarg1, CSVG_File jarg1_, int nIndex, int nSubIndex);
  /**
   * Takes no index, so its result depends only on the instance's current state.
   */
  public final static native int CSVG_File_RingInEntity(long jarg1, CSVG_File jarg1_);
  public final static native int CSVG_File_GetEntityRecordBufSize(long jarg1, CSVG_File jarg1_, int nIndex);
  public final static native int CSVG_File_GetCountOfRecord(long jarg1, CSVG_File jarg1_, int nIndex);
  /**
   * Validity is checked at two depths: __SWIG_1 checks an entity and sub-entity, and __SWIG_0 adds
   * a node id.
   */
  public final static native boolean CSVG_File_IsValidFeature__SWIG_0(long jarg1, CSVG_File jarg1_, int nIndexEntity, int nSubEntityId, int nSubNodeId);
  public final static native boolean CSVG_File_IsValidFeature__SWIG_1(long jarg1, CSVG_File jarg1_, int nIndexEntity, int nSubEntityId);
  /**
   * NextCoordinateId takes the same arguments as FirstCoordinateId and no cursor. Its position
   * must therefore come from state held by the instance, so a walk starts with First and then
   * calls Next repeatedly for the same entity and sub-entity.
   */
  public final static native int CSVG_File_FirstCoordinateId(long jarg1, CSVG_File jarg1_, int nIndexEntity, int nSubEntityId);
  public final static native int CSVG_File_NextCoordinateId(long jarg1, CSVG_File jarg1_, int nIndexEntity, int nSubEntityId);
  public final static native int CSVG_File_GetLastRecordId(long jarg1, CSVG_File jarg1_, int nIndexEntity);
  /**
   * Takes no arguments and returns nothing, acting on the instance's value list as a whole.
   */
  public final static native void CSVG_File_ClearValueList(long jarg1, CSVG_File jarg1_);
  /**
   * Takes an entity position and sub-entity id and reports success as a boolean.
   */
  public final static native boolean CSVG_File_GetFeature(long jarg1, CSVG_File jarg1_, int nIndexEntity, int nSubEntityId);
  /**
   * The value getters take only a short id, with no entity or record argument. The value they read
   * must come from state held by the instance rather than from their parameters. Ids cross as Java
   * short, so they range from -32768 to 32767.
   */
  public final static native boolean CSVG_File_GetValueAsBool(long jarg1, CSVG_File jarg1_, short nValueId);
  public final static native int CSVG_File_GetValueAsInt(long jarg1, CSVG_File jarg1_, short nValueId);
  public final static native double CSVG_File_GetValueAsDouble(long jarg1, CSVG_File jarg1_, short nValueId);
  /**
   * Date and time values come back as addresses. The caller wraps them as SVGDate or SVGTime to
   * read the fields.
   */
  public final static native long CSVG_File_GetValueAsDate(long jarg1, CSVG_File jarg1_, short nValueId);
  public final static native long CSVG_File_GetValueAsTime(long jarg1, CSVG_File jarg1_, short nValueId);
  public final static native String CSVG_File_GetValueAsString(long jarg1, CSVG_File jarg1_, short nValueId);
  /**
   * Adds one string and takes no position. Several calls build up instance state in call order.
   */
  public final static native void CSVG_File_pushValueString(long jarg1, CSVG_File jarg1_, String sValue);
  /**
   * Takes only a dictionary entity id and returns an int, with no value arguments. Any values it
   * stores come from instance state, not from its parameters.
   */
  public final static native int CSVG_File_push_backFeature(long jarg1, CSVG_File jarg1_, int nEntityDictId);
  /**
   * Takes a position but no values. Like push_backFeature, it can only draw on state already held
   * by the instance.
   */
  public final static native boolean CSVG_File_UpdateFeature(long jarg1, CSVG_File jarg1_, int nIndexEntity, int nSubEntityId);
  /**
   * Both write entries take no arguments and return a boolean. Callers must check the result to
   * learn whether the write succeeded.
   */
  public final static native boolean CSVG_File_UpdateFiletoDisk(long jarg1, CSVG_File jarg1_);
  public final static native boolean CSVG_File_UpdatetoFile(long jarg1, CSVG_File jarg1_);
  /**
   * Removal and deletion take entity position and sub-entity id. RemoveCoordinate adds a node id
   * to reach one coordinate inside a feature.
   */
  public final static native boolean CSVG_File_RemoveFeature(long jarg1, CSVG_File jarg1_, int nIndexEntity, int nSubEntityId);
  public final static native boolean CSVG_File_RemoveCoordinate(long jarg1, CSVG_File jarg1_, int nIndexEntity, int nSubEntityId, int nSubNodeId);
  public final static native boolean CSVG_File_deleteRecord(long jarg1, CSVG_File jarg1_, int nIndexEntity, int nSubEntityId);
  /**
   * deleteCoordinate addresses a coordinate by its own index alone. redoCoordinate takes only an
   * entity position.
   */
  public final static native boolean CSVG_File_deleteCoordinate(long jarg1, CSVG_File jarg1_, int nIndexCoor);
  public final static native boolean CSVG_File_redoCoordinate(long jarg1, CSVG_File jarg1_, int nIndexEntity);
  /**
   * Relations are passed in by address and proxy, and the boolean result tells whether the
   * relation was taken.
   */
  public final static native boolean CSVG_File_addRelation(long jarg1, CSVG_File jarg1_, long jarg2, SVGRelation jarg2_);
  public final static native boolean CSVG_File_deleteRelation(long jarg1, CSVG_File jarg1_, int nIndexEntity, int nSubEntityId, int nSubNodeId);
  /**
   * Returns the relation's address as a long for the caller to wrap. Positions run from 0 to
   * GetRelationCount minus one.
   */
  public final static native long CSVG_File_GetRelation(long jarg1, CSVG_File jarg1_, int nIndex);
  public final static native int CSVG_File_GetRelationCount(long jarg1, CSVG_File jarg1_);
  public final static native boolean CSVG_File_push_backRelation(long jarg1, CSVG_File jarg1_, long jarg2, SVGRelation jarg2_);
  /**
   * Each coordinate operation has two overloads. __SWIG_0 works with the full SVGCoordinate and
   * __SWIG_1 with the north-east-height NEHCoordinate.
   */
  public final static native boolean CSVG_File_UpdateCoordinate__SWIG_0(long jarg1, CSVG_File jarg1_, int nCoorId, long jarg2, SVGCoordinate jarg2_);
  public final static native boolean CSVG_File_GetCoordinate__SWIG_0(long jarg1, CSVG_File jarg1_, int nCoorId, long jarg2, SVGCoordinate jarg2_);
  /**
   * Appending a coordinate returns an int, unlike update and get, which return booleans.
   */
  public final static native int CSVG_File_push_backCoordinate__SWIG_0(long jarg1, CSVG_File jarg1_, long jarg2, SVGCoordinate jarg2_);
  public final static native boolean CSVG_File_UpdateCoordinate__SWIG_1(long jarg1, CSVG_File jarg1_, int nCoorId, long jarg2, NEHCoordinate jarg2_);
  public final static native boolean CSVG_File_GetCoordinate__SWIG_1(long jarg1, CSVG_File jarg1_, int nCoorId, long jarg2, NEHCoordinate jarg2_);
  public final static native int CSVG_File_push_backCoordinate__SWIG_1(long jarg1, CSVG_File jarg1_, long jarg2, NEHCoordinate jarg2_);
  /**
   * Creates a file object and returns its address. The address must be kept and passed to
   * delete_CSVG_File exactly once when the file object is no longer used.
   */
  public final static native long new_CSVG_File();
  public final static native void delete_CSVG_File(long jarg1);
}
