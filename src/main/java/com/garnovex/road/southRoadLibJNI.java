/*
 * Declares the Java entry points of a native road design library: every method is static native,
 * so none can run unless the library load in the static block succeeds. Native objects are named
 * by long addresses that the new_ and Start methods hand out and the delete_ and End methods take
 * back. Most calls pass such an address together with the Java object of the matching type, and
 * results with several parts come back through arrays, long arguments or result objects. Parallel
 * families do the same work on a RoadHandle and on RoadDesign, TunnelDesign, BridgeDesign or
 * SettingOut objects, with field get/set pairs and Vector methods beside them.
 */
package com.garnovex.road;

public class southRoadLibJNI {

    // Loads the native road design library that backs every method below.
    static {
        // System.loadLibrary turns the bare name into a platform file name with
        // System.mapLibraryName, so southroadlib is looked up as libsouthroadlib.so on Linux and
        // Android and as southroadlib.dll on Windows. If no such file can be found or linked, an
        // UnsatisfiedLinkError leaves the static initializer and this class fails to initialize.
        // Every later use of the class then throws NoClassDefFoundError instead, so only that
        // first error names the real cause and is the one worth logging.
        System.loadLibrary("southroadlib");
    }

    /**
     * Returns the address of a new native road handle as a Java long, which at 64 bits is wide
     * enough to hold a pointer on 32-bit and 64-bit platforms alike. That value is what the
     * RoadHandle-taking calls below expect as their first argument, next to the Java RoadHandle
     * object. StartRoadDesign is the other declared source of such an address, and
     * delete_RoadHandle takes one back.
     */
    public final static native long new_RoadHandle();

    /**
     * Takes no handle and returns nothing. Java strings are immutable, so whatever the library
     * does with the characters it receives cannot show up in the caller's String object; any
     * effect of this call has to be observed through later native calls.
     */
    public final static native void CharToLow(String byteName);

    /**
     * Receives the bare address without its wrapper, so this call keeps nothing on the Java side
     * reachable. Java cannot tell a released address from a live one, so after this returns the
     * same long must not be passed to any other method here; zeroing the field that held it is a
     * simple guard against reuse.
     */
    public final static native void delete_RoadHandle(long roadHandle);

    /**
     * Like most handle calls it takes the address and its Java wrapper together. A parameter stays
     * strongly reachable until the native method returns, so any cleanup tied to collecting that
     * wrapper cannot run while the library is still working on the address. The void return gives
     * Java no indication of what was cleared.
     */
    public final static native void ClearRoad(long roadHandle, RoadHandle object);

    /**
     * The boolean is the only result, and the declaration lists no checked exceptions, so a
     * failure reaches Java either as a false return or as an unchecked exception raised on the
     * native side. The accepted values of type are decided by the library; nothing in Java checks
     * them before the call.
     */
    public final static native boolean AddOutLine(long roadHandle,
            RoadHandle object, int type);

    public final static native boolean DelOutLine(long roadHandle,
            RoadHandle object, int index);

    /**
     * Modules are addressed in two levels: nIndex picks the outline and nType the module inside
     * it, and DelOutLineMoudle takes exactly the same pair. GetOutLineMoudleCount takes only
     * nIndex, so it counts modules per outline rather than across all outlines.
     */
    public final static native boolean AddOutLineMoudle(long roadHandle,
            RoadHandle object, int nIndex, int nType);

    public final static native boolean DelOutLineMoudle(long roadHandle,
            RoadHandle object, int nIndex, int nType);

    /**
     * Returns a plain int count with no separate status. TunnelDesign_getOutLineCount and
     * TunnelDesign_getOutLineMoudleCount ask the same pair of questions of a TunnelDesign object
     * instead of a road handle.
     */
    public final static native int GetOutLineCount(long roadHandle,
            RoadHandle object);

    public final static native int GetOutLineMoudleCount(long roadHandle,
            RoadHandle object, int nIndex);

    /**
     * The remark goes in as a Java String, but GetOutLineRemark gives it back through a
     * RoadMoudleName object instead of a String return, so writing and reading a remark use
     * different carriers for the same nIndex and nType pair.
     */
    public final static native boolean SetOutLineRemark(long roadHandle,
            RoadHandle object, int nIndex, int nType, String remark);

    /**
     * The caller supplies a RoadMoudleName as its address in name plus its wrapper, and after a
     * true result reads the text with RoadMoudleName_name_get. Both arguments must refer to the
     * same object: the library receives them separately, and nothing in Java checks that they
     * agree.
     */
    public final static native boolean GetOutLineRemark(long roadHandle,
            RoadHandle object, int nIndex, int nType, long name,
            RoadMoudleName moudleName);

    public final static native void delete_RoadIO(long roadIO);

    /**
     * Creates the object behind the RoadIO_ file methods; its address comes first in each of them
     * and delete_RoadIO takes it back. A RoadIO never acts alone here: every RoadIO_ method also
     * takes either a road handle or a setting-out handle as the other party to the read or write.
     */
    public final static native long new_RoadIO();

    /**
     * Needs two live native objects at once, the RoadIO and the road handle, each as address plus
     * wrapper, and reports through an int code. OpenProject further down takes only a road handle
     * and the path, so code that holds no RoadIO can use that form instead.
     */
    public final static native int RoadIO_openProject(long roadIO,
            RoadIO object, long roadHandlePtr, RoadHandle roadHandle, String datapathName);

    public final static native int RoadIO_saveProject(long roadIO,
            RoadIO object, long roadHandlePtr, RoadHandle roadHandle, String datapathName);

    /**
     * The four export calls share one shape: RoadIO, road handle and an output path in, an int
     * code out. ExportCurve, ExportLongitudinalSlope, ExportStakeCoordinate and ExportExtraFile
     * take a road handle and path alone, giving a second route to each export.
     */
    public final static native int RoadIO_exportCurve(long roadIO,
            RoadIO object, long roadHandlePtr, RoadHandle roadHandle, String outPath);

    public final static native int RoadIO_exportLongitudinalSlope(long roadIO,
            RoadIO object, long roadHandlePtr, RoadHandle roadHandle, String outPath);

    public final static native int RoadIO_exportStakeCoordinate(long roadIO,
            RoadIO object, long roadHandlePtr, RoadHandle roadHandle, String outPath);

    public final static native int RoadIO_exportExtraFile(long roadIO,
            RoadIO object, long roadHandlePtr, RoadHandle roadHandle, String outPath);

    /**
     * Reads an extra file into the road handle rather than writing one; LoadExtraFile is the
     * handle-only form with the same path argument.
     */
    public final static native int RoadIO_loadExtraFile(long roadIO,
            RoadIO object, long roadHandlePtr, RoadHandle roadHandle, String extraPath);

    /**
     * From here the second object switches from a road handle to a SettingOutHandle, so stake
     * files are loaded into or saved from a setting-out session rather than a road.
     * LoadExtraStakeFromRD, OpenExtraStakeFromProject and SaveExtraStakeToProject take the same
     * path with the SettingOutHandle alone.
     */
    public final static native int RoadIO_loadExtraStakeFromRD(long roadIO,
            RoadIO object, long settingOutHandlePtr, SettingOutHandle settingOutHandle, String extraPath);

    public final static native int RoadIO_openExtraStakeFromProject(
            long roadIO, RoadIO object, long settingOutHandlePtr, SettingOutHandle settingOutHandle,
            String extraPath);

    public final static native int RoadIO_saveExtraStakeToProject(long roadIO,
            RoadIO object, long settingOutHandlePtr, SettingOutHandle settingOutHandle, String outPath);

    /**
     * Mileage, offset and height go in by value; east, north and azimuth come back through the
     * three double arrays, because a Java method has a single return slot and this one spends it
     * on the boolean. Arrays are passed by reference, so values the library stores in them remain
     * in the caller's arrays afterwards. RoadDesign_getPositionAndAzimuth__SWIG_0 takes the same
     * inputs but names its outputs with long values instead.
     */
    public final static native boolean GetPositionAndAzimuth(
            long roadHandle, RoadHandle object, double dbMileage,
            double dbOffset, double dbHeight, double[] dbEast, double[] dbNorth,
            double[] dbAzimuth, int type);

    /**
     * Runs the other way from GetPositionAndAzimuth: a plane position goes in, while mileage and
     * offset come out through double arrays and an index through the int array.
     * GetMileAndOffsetInLim asks the same question with a height, a limit and a limit type added
     * to the inputs.
     */
    public final static native boolean GetMileageAndOffset(long roadHandle,
            RoadHandle object, double dbEast, double dbNorth, double[] dbMileage,
            double[] dbOffset, int[] lIndex);

    /**
     * Unlike GetMileageAndOffset it needs the mileage as an input, together with the position and
     * a height, and returns dbOffset and dbDhight through two arrays. A mileage for the same east
     * and north can be obtained first from GetMileageAndOffset.
     */
    public final static native boolean GetOffset(long roadHandle,
            RoadHandle object, double dbEast, double dbNorth, double dbMileage,
            double dbHeight, double[] dbOffset, double[] dbDhight, int type);

    /**
     * Takes the most inputs of the position queries: position, mileage, design height, a type and
     * the module index iMoudleIndex, with offset and height returned through arrays. The two
     * RoadDesign_getSideSlopOffset forms differ only in whether iMoudleIndex is passed, and both
     * name their outputs with long values.
     */
    public final static native boolean GetSideSlopOffset(long roadHandle,
            RoadHandle object, double dbEast, double dbNorth, double dbMileage,
            double dbDesignHeight, int type, double[] dbSideSlopOffset,
            double[] dbSideSlopHight, int iMoudleIndex);

    /**
     * One output, the height, comes back through a double array while the boolean carries the
     * outcome. RoadDesign_getHeight__SWIG_0 and __SWIG_1 ask the same of a RoadDesign object, with
     * and without the trailing type.
     */
    public final static native boolean GetHeight(long roadHandle,
            RoadHandle object, double dbEast, double dbNorth, double dbMileage,
            double[] dbHeight, int type);

    /**
     * Shares its three outputs with GetMileageAndOffset but adds dbHeight, a bound dbLimit and its
     * kind iLimitType to the inputs. RoadDesign_getMileAndOffsetInLim takes identical inputs and
     * names its three outputs with long values instead of arrays.
     */
    public final static native boolean GetMileAndOffsetInLim(long roadHandle,
            RoadHandle object, double dbEast, double dbNorth, double dbHeight,
            int type, double dbLimit, int iLimitType, double[] dbMileage,
            double[] dbOffset, int[] lIndex);

    /**
     * Every numeric argument after the TunnelParam is a double passed by value, so none of e, n,
     * a, h or len can carry a value back to the caller. Anything this call produces besides the
     * boolean has to land in the TunnelParam given by param and param2, and is read afterwards
     * through the TunnelParam_ getters.
     */
    public final static native boolean GetTunnelTransformResult(long handle,
            RoadHandle object, int index, long param, TunnelParam param2,
            double e, double n, double a, double h, double len);

    /**
     * Creates a setting-out session; StartSettingOut is the other declared source of such an
     * address. delete_SettingOutHandle takes only the address, while EndSettingOut and
     * ClearSettingOut also take the wrapper and so keep it reachable during their call.
     */
    public final static native long new_SettingOutHandle();

    public final static native void
    ClearSettingOut(long settingOutHandle, SettingOutHandle object);

    public final static native void
    delete_SettingOutHandle(long settingOutHandle);

    /**
     * Links two native objects in one call, each as address plus wrapper. If the library keeps the
     * road address inside the session, the road handle has to outlive the session, so releasing
     * the session before the road is the order that leaves no dangling reference.
     */
    public final static native boolean SetRoad(long settingOutHandle,
            SettingOutHandle object, long roadHandle, RoadHandle roadHandle2);

    public final static native int LoadExtraStakeFromRD(long settingOutHandle,
            SettingOutHandle object, String name);

    public final static native int OpenExtraStakeFromProject(
            long settingOutHandle, SettingOutHandle object, String path);

    public final static native int SaveExtraStakeToProject(
            long settingOutHandle, SettingOutHandle object, String path);

    /**
     * Sets the target entirely by value: a targetType, a position e, n and h, and an int flag.
     * GetTarget hands back the position and flag through four arrays, takes no type and returns an
     * int, and the SettingOut_setTarget overloads drop the trailing arguments one by one.
     */
    public final static native void SetTarget(long settingOutHandle,
            SettingOutHandle object, int targetType, double e, double n,
            double h, int iFlag);

    public final static native int GetTarget(long settingOutHandle,
            SettingOutHandle object, double[] e, double[] n, double[] h, int[] iFlag);

    /**
     * Returns a bare long rather than a MileageLimit object. SetMileageLimit takes a long with a
     * MileageLimit wrapper, the same shape the MileageLimit_ accessors take as their first two
     * arguments, so the returned value serves as the address half of that pair.
     */
    public final static native long GetMileageLimit(long settingOutHandle,
            SettingOutHandle object);

    public final static native void SetMileageLimit(long settingOutHandle,
            SettingOutHandle object, long lLimitHandle, MileageLimit limit);

    /**
     * Measured east, north and height go in by value; the output lands in the object whose address
     * is the long named lDistDetial and whose wrapper is out, and is read afterwards with getters
     * such as SettingOutResult_mileage_get and SettingOutResult_offset_get. The int is the call's
     * only direct result. SettingOut_roadSettingOut takes the same arguments on a SettingOut
     * object.
     */
    public final static native int RoadSettingOut(long settingOutHandle,
            SettingOutHandle object, double dbEast, double dbNorth,
            double dbHeight, long lDistDetial, SettingOutResult out);

    public final static native int GetStakeCount(long settingOutHandle,
            SettingOutHandle object);

    /**
     * Stakes are reached by int position: AddStake inserts at index, DeleteStake, GetStake and
     * SetStake act on the stake at index, and GetStakeCount gives the total. Here the long named
     * lDistDetial carries a StakeCoordinate address, while in RoadSettingOut the same name carries
     * a SettingOutResult address, so the wrapper type that follows it is what tells the two apart.
     */
    public final static native boolean AddStake(long settingOutHandle,
            SettingOutHandle object, long lDistDetial, StakeCoordinate stake,
            int index);

    public final static native boolean DeleteStake(long settingOutHandle,
            SettingOutHandle object, int index);

    public final static native boolean GetStake(long settingOutHandle,
            SettingOutHandle object, int index, long lDistDetial,
            StakeCoordinate stake);

    public final static native boolean SetStake(long settingOutHandle,
            SettingOutHandle object, int index, long lDistDetial,
            StakeCoordinate stake);

    /**
     * Returns a session address like new_SettingOutHandle does; such a session is ended with
     * EndSettingOut, which takes the address together with its SettingOutHandle wrapper.
     */
    public final static native long StartSettingOut();

    public final static native void EndSettingOut(long settingOutHandle, SettingOutHandle object);

    /**
     * Change sections are keyed by iSecNum and iSecNumPos and carry a mileage, a type and a
     * VectorDouble of values, passed as its address lSection plus wrapper and filled beforehand
     * with VectorDouble_add. Delete, Get and Set take the same two keys plus startNum to pick one
     * entry, and GetChangeSectionCount counts the entries under a key pair.
     */
    public final static native boolean AddChangeSection(long roadHandle,
            RoadHandle object, double dbMileage, int iSecNum, int iSecNumPos,
            long lSection, VectorDouble vectorDouble, int type);

    /**
     * Takes the section data only as the bare address lSection, with no VectorDouble wrapper, and
     * adds startNum and numSection. Because no wrapper is passed, this call does not keep the
     * owning Java object reachable, so the caller must hold a reference to it until the call
     * returns.
     */
    public final static native boolean AddChangeSectionList(long roadHandle,
            RoadHandle object, double dbMileage, int iSecNum, int iSecNumPos,
            long lSection, int type, int startNum, int numSection);

    public final static native boolean
    DeleteChangeSection(long roadHandle, RoadHandle object, int iSecNum, int iSecNumPos, int startNum);

    public final static native int GetChangeSectionCount(long roadHandle,
            RoadHandle object, int iSecNum, int iSecNumPos);

    /**
     * Splits its outputs across three carriers: mileage in a double array, type in an int array,
     * and the values in the VectorDouble at lSection, read back with VectorDouble_size and
     * VectorDouble_get. SetChangeSection passes the mileage and type by value instead.
     */
    public final static native boolean GetChangeSection(long roadHandle,
            RoadHandle object, int iSecNum, int iSecNumPos, int startNum,
            double[] dbMileage, long lSection, VectorDouble vectorDouble, int[] type);

    public final static native boolean SetChangeSection(long roadHandle,
            RoadHandle object, int iSecNum, int iSecNumPos, int startNum,
            double dbMileage, long lSection, VectorDouble vectorDouble, int type);

    public final static native boolean SetChangeSectionType(long roadHandle,
            RoadHandle object, int iSecNum, int iSecNumPos, int startNum, int segmentIndex);

    /**
     * The type comes back through the long segmentIndex rather than an array. Java passes a long
     * by value, so the caller's variable is unchanged after the call whatever the library does; a
     * result can only be read from whatever that long refers to. SetChangeSectionType passes the
     * value as a plain int.
     */
    public final static native boolean GetChangeSectionType(long roadHandle,
            RoadHandle object, int iSecNum, int iSecNumPos, int startNum, long segmentIndex);

    /**
     * Adds one plate for module moudleNum at position iSecNumPos; the Plate is given as address
     * lPlate plus wrapper, its fields set beforehand with the Plate_ setters such as
     * Plate_width_set and Plate_slopeRatio_set.
     */
    public final static native boolean AddStandardSectionPlate(long roadHandle,
            RoadHandle object, long lPlate, Plate plate, int moudleNum,
            int iSecNumPos);

    /**
     * Declares exactly the same parameters as AddStandardSectionPlate, so the two are told apart
     * only by name, and arguments written for one compile unchanged against the other.
     */
    public final static native boolean AddStandardSectionPlateList(
            long roadHandle, RoadHandle object, long lPlate, Plate plate,
            int moudleNum, int iSecNumPos);

    /**
     * Counts plates for one module, iModle, while GetStandardSectionPlate needs both the module
     * and the position iSecNumPos, so a count taken here applies to positions within that module
     * only.
     */
    public final static native int GetStandardSectionPlateCount(
            long roadHandle, RoadHandle object, int iModle);

    public final static native boolean GetStandardSectionPlate(long roadHandle,
            RoadHandle object, int iMoudle, int iSecNumPos, long plateNum,
            Plate plate);

    /**
     * Fills a VectorPlate instead of a single Plate; its contents are read with VectorPlate_size
     * and VectorPlate_get, and each get returns a long address usable with the Plate_ getters. The
     * parameter named plateNum here is the VectorPlate wrapper.
     */
    public final static native boolean GetStandardSection(long roadHandle,
            RoadHandle object, int iModle, long vectorPlate,
            VectorPlate plateNum);

    public final static native boolean DeleteStandardSectionPlate(long handle,
            RoadHandle object, int iMoudleNum, int iSecNumPos);

    public final static native boolean SetStandardSectionPlate(long handle,
            RoadHandle object, int iMoudleNum, int iSecNumPos, long lPlate,
            Plate plate);

    public final static native int GetMoudleCount(long handle,
            RoadHandle object, int iModle);

    /**
     * Returns plates for the road side at dbMileage through a VectorPlate, selected by segment and
     * type. GetRoadSideNoHeight declares the same parameters, so only the method name picks
     * between the two queries.
     */
    public final static native boolean GetRoadSide(long roadHandle,
            RoadHandle object, double dbMileage, int segment,
            long vectorPlate, VectorPlate plateNum, int type);

    /**
     * The module name is returned through a DrawingPoint rather than a String: the caller passes
     * that object's address lName plus its wrapper and reads the text with DrawingPoint_name_get,
     * while SetMoudleName writes a name as a plain String.
     */
    public final static native boolean GetMoudleName(long roadHandle,
            RoadHandle object, int iMoudleNum, int iSecNumPos, long lName,
            DrawingPoint name);

    public final static native boolean SetMoudleName(long roadHandle,
            RoadHandle object, int iSegmentIndex, int outlineSize, String remark);

    public final static native boolean SetMoudleIndex(long roadHandle,
            RoadHandle object, int iMoudleNum, int iSecNumPos, int curIndex,
            double dbMileage, int curSlope, int segmentLength);

    /**
     * GetMoudlePlateCount counts the plates under iMoudleNum and iSecNumPos, and GetMoudlePlate
     * takes the same two keys plus the plate position iPlateNum, writing into the Plate at lPlate.
     */
    public final static native int GetMoudlePlateCount(
            long roadHandle, RoadHandle object, int iMoudleNum, int iSecNumPos);

    public final static native boolean GetMoudlePlate(long roadHandle,
            RoadHandle object, int iMoudleNum, int iSecNumPos, int iPlateNum,
            long lPlate, Plate Platebackup);

    public final static native boolean DelMoudle(long roadHandle,
            RoadHandle object, int iMoudleNum, int iSecNumPos);

    public final static native boolean AddCoordinate(long roadHandle,
            RoadHandle object, long lCoordinate, Coordinate coordinate, int index);

    /**
     * The list form swaps the insert position for a count, numCoordinate, yet passes only one
     * Coordinate address and wrapper; a Java Coordinate wrapper describes a single record, so how
     * several records relate to that one address is left to the library.
     */
    public final static native boolean AddCoordinateList(long roadHandle,
            RoadHandle object, long lCoordinate, Coordinate coordinate, int numCoordinate);

    public final static native boolean
    DeleteCoordinate(long roadHandle, RoadHandle object, int iCoordinateNum);

    public final static native int GetCoordinateCount(long roadHandle,
            RoadHandle object);

    /**
     * Get and Set share one shape, the position iCoordinateNum followed by the Coordinate address
     * and wrapper. For Get the Coordinate is read afterwards with the Coordinate_ getters; for Set
     * it is filled with the setters first.
     */
    public final static native boolean GetCoordinate(long roadHandle,
            RoadHandle object, int iCoordinateNum, long lCoordinate,
            Coordinate coordinate);

    public final static native boolean SetCoordinate(long roadHandle,
            RoadHandle object, int iCoordinateNum, long lCoordinate,
            Coordinate coordinate);

    /**
     * Elements follow the same pattern as coordinates: insert at index, add a batch by count,
     * delete, count, and get or set by position, each with the Element address and wrapper. The
     * Element_ accessors near the end reach fields such as type, length, startRadius and
     * endRadius.
     */
    public final static native boolean AddElement(long roadHandle,
            RoadHandle object, long lElement, Element element, int index);

    public final static native boolean AddElementList(long roadHandle,
            RoadHandle object, long lElement, Element element, int numElement);

    public final static native boolean
    DeleteElement(long roadHandle, RoadHandle object, int iElementNum);

    public final static native int GetElementCount(long roadHandle,
            RoadHandle object);

    public final static native boolean GetElement(long roadHandle,
            RoadHandle object, int iElementNum, long lElement, Element element);

    public final static native boolean SetElement(long roadHandle,
            RoadHandle object, int iElementNum, long lElement, Element element);

    /**
     * Every curve parameter is a double passed by value, so the boolean is the only result that
     * reaches Java directly; any other effect has to be observed through later calls on the same
     * handle, such as GetElement or GetIntersection.
     */
    public final static native boolean OvalCurve(long roadHandle,
            RoadHandle object, int iEleNum, double x, double y,
            double dbStartMileage, double dbENDMileage, double dbStartR,
            double dbENDR, double dbStartL, double dbENDL, double dbStartLS);

    public final static native boolean AddIntersection(long roadHandle,
            RoadHandle object, long lIntersection, Intersection intersection,
            int index);

    /**
     * Intersections repeat the coordinate and element shape once more; the list form takes
     * numIntersection after a single Intersection address and wrapper, and the Intersection_
     * accessors reach east, north, mileage, the radii, length1, length2 and name.
     */
    public final static native boolean AddIntersectionList(long roadHandle,
            RoadHandle object, long lIntersection, Intersection intersection,
            int numIntersection);

    public final static native boolean DeleteIntersection(long roadHandle,
            RoadHandle object, int iIntersectionNum);

    public final static native int GetIntersectionCount(long roadHandle,
            RoadHandle object);

    public final static native boolean GetIntersection(long roadHandle,
            RoadHandle object, int iIntersectionNum, long lIntersection,
            Intersection intersection);

    public final static native boolean SetIntersection(long roadHandle,
            RoadHandle object, int iIntersectionNum, long lIntersection,
            Intersection intersection);

    /**
     * Takes and returns a plain double with no handle, so it depends on no road state and can be
     * called as soon as the class has loaded. It is declared static native without final, unlike
     * most methods here, which matters only if a subclass declares a static method with the same
     * signature.
     */
    public static native double Deg2Dms(double value);

    /**
     * Creates the object behind the RoadDesign_ methods, an object-based counterpart to the
     * RoadHandle functions: many calls exist in both forms, such as RoadDesign_getStakeCoordinate
     * beside GetStakeCoordinate. RoadDesign_GetTunnelDesign and RoadDesign_GetBridgeDesign return
     * long addresses from it, and TunnelDesign_setRoadDesign and BridgeDesign_setRoadDesign link a
     * design object back to a RoadDesign.
     */
    public final static native long new_RoadDesign();

    public final static native void delete_RoadDesign(long roadDesign);

    public final static native void RoadDesign_updateData(long roadDesignSwig, RoadDesign roadDesignObj);

    public final static native void RoadDesign_clearRoad(
            long roadDesignSwig, RoadDesign roadDesignObj);

    /**
     * Sets the start point and azimuth by value and returns a boolean, the one setter of this
     * group that reports an outcome; setDesignMode, setStartMileage, setMileageInterval and
     * setMakeStakeType return void.
     */
    public final static native boolean RoadDesign_setStartInformation(long roadDesignSwig, RoadDesign roadDesignObj, double dE, double dN, double azimuth);

    /**
     * The mode is a plain int in both directions; DESIGN_MODE_INTERSECTION_get reads one of its
     * values from the library at run time, so comparisons should use that call's result rather
     * than a literal.
     */
    public final static native int RoadDesign_getDesignMode(long roadDesignSwig, RoadDesign roadDesignObj);

    public final static native void RoadDesign_setDesignMode(long roadDesignSwig, RoadDesign roadDesignObj, int index);

    public final static native int RoadDesign_getIntersectionIndex(long roadDesignSwig, RoadDesign roadDesignObj);

    public final static native void RoadDesign_setStartMileage(long roadDesignSwig, RoadDesign roadDesignObj, double dStartMileage);

    public final static native void RoadDesign_setMileageInterval(long roadDesignSwig,
            RoadDesign roadDesignObj, double dMileageInterval);

    public final static native void RoadDesign_setMakeStakeType(long roadDesignSwig,
            RoadDesign roadDesignObj, int iType);

    /**
     * Takes the stake information as a long where GetMakeStakeInfo uses a double array; the long
     * is passed by value, so results can reach the caller only through whatever it refers to,
     * never through the caller's variable.
     */
    public final static native int RoadDesign_getMakeStakeInfo(long roadDesignSwig, RoadDesign roadDesignObj, long make_stake_info);

    /**
     * Takes nothing but the object, so everything it works from has to be set on that object
     * beforehand, through the start, mode, mileage, interval and stake setters and the add
     * methods. The int it returns can be compared with ROAD_DESIGN_SUCCEED_get, which reads that
     * value from the library instead of fixing it in Java.
     */
    public final static native int RoadDesign_designRoad(long roadDesignSwig, RoadDesign roadDesignObj);

    /**
     * Returns a double and also takes a long dbMileage; GetRoadMileage has the same pair with a
     * double array in place of the long, so that form is the one whose second result can reach a
     * Java variable.
     */
    public final static native double RoadDesign_getRoadMileage(long roadDesignSwig, RoadDesign roadDesignObj, long dbMileage);

    /**
     * The two overloads differ only by the trailing type, which __SWIG_0 passes and __SWIG_1
     * omits; in both, dbE, dbN and azimuth are longs passed by value, unlike the double arrays of
     * GetPositionAndAzimuth.
     */
    public final static native boolean RoadDesign_getPositionAndAzimuth__SWIG_1(long roadHandle,
            RoadDesign object, double dbMileage, double dbOffset, double dbHeight, long dbE, long dbN, long azimuth);

    public final static native boolean RoadDesign_getPositionAndAzimuth__SWIG_0(long roadHandle,
            RoadDesign object, double dbMileage, double dbOffset, double dbHeight, long dbE, long dbN, long azimuth, int type);

    /**
     * The three ovalCurve11 overloads share their first fourteen parameters and differ in the
     * trailing booleans: __SWIG_0 passes isInQu and isOutQu, __SWIG_1 only isInQu, and __SWIG_2
     * neither. After the object come six long and wrapper pairs, matched by position rather than
     * by name; for example roadSrcElement3 is the address paired with the OvalCurve1Param.
     */
    public final static native boolean RoadDesign_ovalCurve11__SWIG_0(long objectHandle, RoadDesign object, long userPoint1,
            Intersection roadSrcIntersect, long roadSrcElement4, Intersection roadSrcIntersect2,
            long roadSrcElement2, Intersection roadSrcIntersect3, long roadSrcElement3, OvalCurve1Param ovalParam,
            long roadSrcElement1, Intersection Intersection6, long userPoint2, Intersection userPoint0,
            boolean isInQu, boolean isOutQu);

    public final static native boolean RoadDesign_ovalCurve11__SWIG_1(long objectHandle, RoadDesign object, long userPoint1,
            Intersection roadSrcIntersect, long roadSrcElement4, Intersection roadSrcIntersect2,
            long roadSrcElement2, Intersection roadSrcIntersect3, long roadSrcElement3, OvalCurve1Param ovalParam,
            long roadSrcElement1, Intersection Intersection6, long userPoint2, Intersection userPoint0, boolean isInQu);

    public final static native boolean RoadDesign_ovalCurve11__SWIG_2(long objectHandle, RoadDesign object, long userPoint1,
            Intersection roadSrcIntersect, long roadSrcElement4, Intersection roadSrcIntersect2,
            long roadSrcElement2, Intersection roadSrcIntersect3, long roadSrcElement3, OvalCurve1Param ovalParam,
            long roadSrcElement1, Intersection Intersection6, long userPoint2, Intersection userPoint0);

    /**
     * Returns a double and takes five long and Intersection pairs plus a mileage and a type. The
     * final type2 is a long here but an int array in SwitchBack1, so only the handle form can pass
     * a value back in that slot.
     */
    public final static native double RoadDesign_switchBack1(long objectHandle, RoadDesign object,
            long userPoint, Intersection userIntersection,
            long userPoint1, Intersection userIntersection1, long userPoint2, Intersection userIntersection2,
            double dbMileage, int type,
            long front_handle, Intersection front_xy, long behind_handle, Intersection behind_xy, long type2);

    /**
     * Takes the curve geometry by value: a start index, start and end east values, three azimuths,
     * three mileages and rs, and only the boolean comes back. Like Deg2Dms and
     * RoadDesign_calcEaseParam it is declared without final.
     */
    public static native boolean RoadDesign_ovalCurve(long objectHandle, RoadDesign object, int startIndex,
            double dbStartE, double dbEndE, double dbStartAzimuth, double dbEndAzimuth, double dbMidAzimuth,
            double dbStartMileage, double dbEndMileage, double dbMidMileage,
            double rs);

    /**
     * Returns void, so nothing tells Java whether the switchback at segment and dbMileage was
     * applied. SwitchBack is the handle form with the same arguments, and RoadDesign_switchBack1
     * the variant that returns a double.
     */
    public final static native void RoadDesign_switchBack(long objectHandle, RoadDesign object,
            int segment, double dbMileage, int type);

    /**
     * __SWIG_0 passes a trailing type and __SWIG_1 omits it; in both, dbOffset and dbDhight are
     * longs passed by value, unlike the double arrays of GetOffset.
     */
    public final static native boolean RoadDesign_getOffset__SWIG_0(long objectHandle,
            RoadDesign object, double dbE, double dbN, double dbMileage,
            double dbHeight, long dbOffset, long dbDhight, int type);

    public final static native boolean RoadDesign_getOffset__SWIG_1(long objectHandle,
            RoadDesign object, double dbE, double dbN, double dbMileage,
            double dbHeight, long dbOffset, long dbDhight);

    /**
     * The RoadDesign height query takes a value named db_e_sec where GetHeight takes dbMileage,
     * and names its output with the long dim instead of an array; __SWIG_1 drops the trailing
     * type.
     */
    public final static native boolean RoadDesign_getHeight__SWIG_0(long objectHandle, RoadDesign object, double dbE, double dbN,
            double db_e_sec, long dim, int type);

    public final static native boolean RoadDesign_getHeight__SWIG_1(long objectHandle, RoadDesign object, double dbE, double dbN,
            double db_e_sec, long dim);

    public final static native boolean RoadDesign_setMoudleIndex(long objectHandle,
            RoadDesign object, int iSegmentIndex, int outlineSize, int iOutIndex,
            double dbMileage, int transitionType, int safetyIndex);

    public final static native boolean RoadDesign_setMoudleName(long objectHandle,
            RoadDesign object, int index, int count, String name);

    /**
     * Works from an Element given as userPoint plus wrapper rather than from the whole road, with
     * the mileage by value and three outputs, e_pos, n_pos and a, named by longs.
     */
    public final static native boolean RoadDesign_getElementPositionAndAzimuth(long objectHandle, RoadDesign object,
            long userPoint, Element roadElement, double dbMileage,
            long e_pos, long n_pos, long a);

    /**
     * Mileage is both the only input and the only output slot, held in the long dbMileage, and
     * __SWIG_0 adds a type. GetSrcMileage gives the same call a double array, through which a
     * value can be read back in Java.
     */
    public final static native boolean RoadDesign_getSrcMileage__SWIG_0(long objectHandle,
            RoadDesign object, long dbMileage, int type);

    public final static native boolean RoadDesign_getSrcMileage__SWIG_1(long objectHandle,
            RoadDesign object, long dbMileage);

    /**
     * Three outputs are named by longs: dbMileage, sec_e and sec_n. The handle form
     * GetMileageAndOffset instead declares double arrays for mileage and offset and an int array
     * for an index, so the two differ in their second and third outputs as well as in how they
     * return them.
     */
    public final static native boolean RoadDesign_getMileageAndOffset(long objectHandle,
            RoadDesign object, double E, double N, long dbMileage, long sec_e, long sec_n);

    public final static native boolean RoadDesign_getMileAndOffsetInLim(long objectHandle,
            RoadDesign object, double dbEast, double dbNorth, double dbHeight,
            int type, double dbLimit, int iLimitType, long dbMileage,
            long dbOffset, long lIndex);

    /**
     * The four RoadDesign road side queries split along two choices, with or without height and
     * with or without the trailing type; all four fill a VectorPlate that is read with
     * VectorPlate_size and VectorPlate_get.
     */
    public final static native boolean RoadDesign_getRoadSide__SWIG_0(long objectHandle,
            RoadDesign object, double dbMileage, int segment,
            long vectorPlate, VectorPlate plateNum, int type);

    public final static native boolean RoadDesign_getRoadSide__SWIG_1(long objectHandle,
            RoadDesign object, double dbMileage, int segment,
            long vectorPlate, VectorPlate plateNum);

    public final static native boolean RoadDesign_getRoadSideNoHeight__SWIG_0(long objectHandle,
            RoadDesign object, double dbMileage, int segment,
            long vectorPlate, VectorPlate plateNum, int type);

    public final static native boolean RoadDesign_getRoadSideNoHeight__SWIG_1(long objectHandle,
            RoadDesign object, double dbMileage, int segment,
            long vectorPlate, VectorPlate plateNum);

    /**
     * A DrawingRange, bounded through DrawingRange_minE_set, maxE_set, minN_set and maxN_set, and
     * the spacing m_interval go in; points come out in the VectorDrawingPoint at info_handle. Each
     * VectorDrawingPoint_get returns a long address for the DrawingPoint_ getters, which give
     * east, north and name. GetDrawingPoint is the handle form with the same parameters.
     */
    public final static native int RoadDesign_getDrawingPoint(long objectHandle, RoadDesign object,
            long handle_drawrange, DrawingRange drawrange2, double m_interval,
            long info_handle, VectorDrawingPoint drawing_point_list);

    /**
     * Stake coordinates are read one at a time by iIndex into a StakeCoordinate whose fields come
     * from the StakeCoordinate_ getters; RoadDesign_getStakeCoordinateCount gives the number of
     * entries that iIndex ranges over.
     */
    public final static native boolean RoadDesign_getStakeCoordinate(long objectHandle,
            RoadDesign object, int iIndex, long stakeCoordinateCPtr,
            StakeCoordinate stakeCoordinate);

    public final static native int RoadDesign_getStakeCoordinateCount(long objectHandle,
            RoadDesign object);

    /**
     * The list form takes a count, while the two addStandardSectionPlate forms take a direction
     * and, in __SWIG_0, a safetyIndex; only this form has a count argument.
     */
    public final static native boolean RoadDesign_addStandardSectionPlateList(long objectHandle,
            RoadDesign object, long lPlate, Plate plate, int count, int number);

    public final static native boolean RoadDesign_addStandardSectionPlate__SWIG_0(long objectHandle, RoadDesign object,
            long userPlate, Plate roadSrcPlate, int direction, int safetyIndex);

    public final static native boolean RoadDesign_addStandardSectionPlate__SWIG_1(long objectHandle, RoadDesign object,
            long userPlate, Plate roadSrcPlate, int direction);

    public final static native int RoadDesign_getStandardSectionPlateCount(long objectHandle,
            RoadDesign object, int number1);

    public final static native boolean RoadDesign_setStandardSectionPlate(long objectHandle,
            RoadDesign object, int index, int iSecNumPos, long lPlate,
            Plate plate);

    /**
     * Here the two ints are named dir and type, where the handle form GetStandardSectionPlate uses
     * iMoudle and iSecNumPos; their positions match, so arguments carry over between the two forms
     * by order.
     */
    public final static native boolean RoadDesign_getStandardSectionPlate(long objectHandle, RoadDesign object, int dir,
            int type, long plateObjectHandle, Plate plate);

    public final static native boolean RoadDesign_deleteStandardSectionPlate(long objectHandle,
            RoadDesign object, int number1, int startNum);

    public final static native boolean RoadDesign_getStandardSection(long objectHandle,
            RoadDesign object, int index, long vectorPlate,
            VectorPlate plateNum);

    public final static native boolean RoadDesign_getMoudleName(long objectHandle, RoadDesign object,
            int regulatorIndex, int transitionType, long drawingPoint,
            DrawingPoint point);

    /**
     * Side slope modules are addressed by two ints and carry a name and plates: addSideSlopMoudle
     * adds one Plate, the list form adds with a count, insertSideSlopMoudle and delSideSlopMoudle
     * take three indices, and getSideSlopeCount counts under two.
     */
    public final static native boolean RoadDesign_addSideSlopMoudle(long objectHandle,
            RoadDesign object, int number1, int startNum, String name,
            long lPlate, Plate plate);

    public final static native boolean RoadDesign_addSideSlopMoudleList(long objectHandle,
            RoadDesign object, int number1, int startNum, String name, long lPlate,
            Plate plate, int count);

    public final static native boolean RoadDesign_insertSideSlopMoudle(long objectHandle, RoadDesign object,
            int roadIndex, int transIndex, int regulatorIndex, long userPlate, Plate roadSrcPlate);

    public final static native boolean RoadDesign_delSideSlopMoudle(long objectHandle, RoadDesign object,
            int iMoudleNum, int iSecNumPos, int nIndex);

    public final static native int RoadDesign_getSideSlopeCount(long objectHandle,
            RoadDesign object, int number1, int startNum);

    public final static native boolean RoadDesign_delMoudle(long objectHandle,
            RoadDesign object, int regulatorIndex, int transitionType);

    /**
     * Takes three ints, t, s and z, the longs dim and buf, and a SideSlope address and wrapper.
     * Values written for dim or buf cannot update the caller's variables, since longs are passed
     * by value; they can only land behind those addresses or in the SideSlope.
     */
    public final static native boolean RoadDesign_getSideSlope(long objectHandle, RoadDesign object,
            int t, int s, int z, long dim,
                                        long roadEdgeSrcObj, SideSlope obj, long buf);

    /**
     * Names the change section's height, list and color with longs beside a VectorDouble; the
     * handle form GetChangeSection uses a double array for the mileage and an int array for the
     * type instead.
     */
    public final static native boolean RoadDesign_getChangeSection(long objectHandle, RoadDesign object, int index, int type,
            int nid, long height, long list, VectorDouble vectorDouble, long color);

    public final static native boolean RoadDesign_addCoordinateList(long objectHandle,
            RoadDesign object, long lCoordinate, Coordinate coordinate, int e);

    public final static native boolean RoadDesign_deleteCoordinate(long objectHandle,
            RoadDesign object, int index);

    public final static native int RoadDesign_getCoordinateCount(long objectHandle,
            RoadDesign object);

    public final static native boolean RoadDesign_getCoordinate(long objectHandle,
            RoadDesign object, int iCoordinateNum, long lCoordinate,
            Coordinate coordinate);

    public final static native boolean RoadDesign_setCoordinate(long objectHandle,
            RoadDesign object, int iCoordinateNum, long lCoordinate,
            Coordinate coordinate);

    /**
     * Adding a single coordinate comes in two overloads, __SWIG_0 with an int max_slop_angle and
     * __SWIG_1 without; addElement and addIntersection split the same way.
     */
    public final static native boolean RoadDesign_addCoordinate__SWIG_1(long objectHandle,
            RoadDesign object, long userCoordinate, Coordinate roadSrcCoordinate);

    public final static native boolean RoadDesign_addCoordinate__SWIG_0(long objectHandle,
            RoadDesign object, long userCoordinate, Coordinate roadSrcCoordinate,
            int max_slop_angle);

    public final static native boolean RoadDesign_addElementList(long objectHandle,
            RoadDesign object, long lElement, Element element, int count);

    public final static native boolean RoadDesign_deleteElement(long objectHandle,
            RoadDesign object, int index);

    public final static native int RoadDesign_getElementCount(long objectHandle,
            RoadDesign object);

    public final static native boolean RoadDesign_getElement(long objectHandle,
            RoadDesign object, int index, long lElement, Element element);

    public final static native boolean RoadDesign_setElement(long objectHandle,
            RoadDesign object, int index, long lElement, Element element);

    public final static native boolean RoadDesign_addElement__SWIG_1(long objectHandle, RoadDesign object,
            long userElement, Element roadSrcElement);

    public final static native boolean RoadDesign_addElement__SWIG_0(long objectHandle, RoadDesign object,
            long userElement, Element roadSrcElement, int max_slop_angle);

    public final static native boolean RoadDesign_getIntersection(long objectHandle,
            RoadDesign object, int iIntersectionNum, long lIntersection,
            Intersection intersection);

    public final static native boolean RoadDesign_setIntersection(long objectHandle,
            RoadDesign object, int iIntersectionNum, long lIntersection,
            Intersection intersection);

    public final static native int RoadDesign_getIntersectionCount(long objectHandle,
            RoadDesign object);

    public final static native boolean RoadDesign_addIntersectionList(long objectHandle,
            RoadDesign object, long lIntersection, Intersection intersection,
            int e);

    public final static native boolean RoadDesign_addIntersection__SWIG_1(long objectHandle,
            RoadDesign object, long userIntersection, Intersection roadSrcIntersect);

    public final static native boolean RoadDesign_addIntersection__SWIG_0(long objectHandle,
            RoadDesign object, long userIntersection,
            Intersection roadSrcIntersect, int max_slop_angle);

    public final static native boolean RoadDesign_deleteIntersection(long objectHandle,
            RoadDesign object, int iIntersectionNum);

    /**
     * Vertical curves and broken chains appear only on RoadDesign and the road handle; the tunnel,
     * bridge and setting-out families here have no such calls. Each offers list add, single add,
     * get and set by position, delete and count, with fields reached through the VerticalCurve_
     * and BrokenChain_ accessors.
     */
    public final static native boolean RoadDesign_addVerticalCurveList(long objectHandle,
            RoadDesign object, long lVertical, VerticalCurve vertical, int e);

    public final static native boolean RoadDesign_getVerticalCurve(long objectHandle,
            RoadDesign object, int iVerticalNum, long lVertical,
            VerticalCurve verticalCurve);

    public final static native boolean RoadDesign_setVerticalCurve(long objectHandle,
            RoadDesign object, int iVerticalNum, long lVertical,
            VerticalCurve verticalCurve);

    public final static native boolean RoadDesign_addVerticalCurve(long objectHandle,
            RoadDesign object, long userPlate, VerticalCurve newPlate);

    public final static native boolean RoadDesign_deleteVerticalCurve(long objectHandle,
            RoadDesign object, int iVerticalNum);

    public final static native int RoadDesign_getVerticalCurveCount(long objectHandle,
            RoadDesign object);

    public final static native boolean RoadDesign_addBrokenChainList(long objectHandle,
            RoadDesign object, long lBroken, BrokenChain broken, int numBroken);

    public final static native boolean RoadDesign_getBrokenChain(long objectHandle,
            RoadDesign object, int iBrokenChainNum, long lBroken,
            BrokenChain brokenChain);

    public final static native boolean RoadDesign_setBrokenChain(long objectHandle,
            RoadDesign object, int iBrokenChainNum, long lBroken,
            BrokenChain brokenChain);

    public final static native int RoadDesign_getBrokenChainCount(long objectHandle,
            RoadDesign object);

    public final static native boolean RoadDesign_addBrokenChain(long objectHandle,
            RoadDesign object, long lBroken, BrokenChain broken);

    public final static native boolean RoadDesign_deleteBrokenChain(long objectHandle,
            RoadDesign object, int iBrokenChainNum);

    /**
     * The three setChangeSection forms share one leading shape, three ints, a double, the vector
     * address and the VectorDouble, and differ only in trailing ints: two for __SWIG_0, one for
     * __SWIG_1, none for __SWIG_2. Their parameter names differ between forms, so arguments should
     * be matched by position.
     */
    public final static native boolean RoadDesign_setChangeSection__SWIG_0(long objectHandle,
            RoadDesign object, int iSegmentIndex, int segmentLength,
            int curSlope, double dbMileage, long lSection,
            VectorDouble vectorDouble, int segmentNode, int nid);

    public final static native boolean RoadDesign_setChangeSection__SWIG_1(long objectHandle,
            RoadDesign object, int segment, int outline, int nid,
            double height, long list, VectorDouble vectorDouble, int count);

    public final static native int RoadDesign_getChangeSectionCount(long objectHandle, RoadDesign object,
            int segment, int outline);

    /**
     * Three ints name the entry and the fourth is the new type; RoadDesign_getChangeSectionCount
     * takes only the first two, so its count covers every entry under that pair.
     */
    public final static native boolean RoadDesign_setChangeSectionType(long objectHandle,
            RoadDesign object, int iSegmentIndex, int segmentLength,
            int outlineIndex, int type);

    public final static native boolean RoadDesign_getChangeSectionType(long objectHandle,
            RoadDesign object, int iSegmentIndex, int segmentLength,
            int outlineIndex, long type);

    /**
     * The addChangeSection overloads form a ladder after the mileage, the two keys and the
     * VectorDouble pair: __SWIG_0 ends with type and an index, __SWIG_1 with type only, __SWIG_2
     * with neither. The addChangeSectionList forms do the same, ending with startNum and
     * numSection, then startNum, then type alone.
     */
    public final static native boolean RoadDesign_addChangeSection__SWIG_1(long objectHandle,
            RoadDesign object, double dbMileage, int iSecNum, int iSecNumPos,
            long lSection, VectorDouble vectorDouble, int type);

    public final static native boolean RoadDesign_addChangeSectionList__SWIG_0(long objectHandle,
            RoadDesign object, double dbMileage, int iSecNum, int iSecNumPos,
            long lSection, int type, int startNum, int numSection);

    public final static native boolean RoadDesign_deleteChangeSection(long objectHandle,
            RoadDesign object, int iSecNum, int iSecNumPos, int startNum);

    /**
     * Takes the ease inputs by value, a mileage, start and end values, a length, the boolean
     * isUpCurve and a value type, and returns the result as a double with no status. CalcEaseParam
     * is the handle form with identical scalar arguments.
     */
    public static native double RoadDesign_calcEaseParam(long swigRoadDesign,
                                                        RoadDesign roadDesign, double mileage, double startValue, double endValue, double length, boolean isUpCurve,
                                                        int valueType);

    /**
     * VectorTunnelElement has two constructors, this one with a long size and
     * new_VectorTunnelElement__SWIG_0 with none. Its methods are add, set, get, clear, reserve,
     * capacity, size and isEmpty, with no removal of a single entry, so dropping one entry means
     * clearing and adding back the entries that stay.
     */
    public final static native long new_VectorTunnelElement__SWIG_1(long size);

    public final static native boolean VectorTunnelElement_isEmpty(long handle, VectorTunnelElement Object);

    public final static native void VectorTunnelElement_add(long handle,
            VectorTunnelElement vectorTunnelElement,
            long dims,
            TunnelElement tunnelElement);

    public final static native void VectorTunnelElement_set(long handle,
            VectorTunnelElement vectorTunnelElement,
            int index,
            long dims,
            TunnelElement tunnelElement);

    /**
     * Returns a long address, not a wrapper, and takes an int index while size returns a long. A
     * loop bound taken from size needs a narrowing cast such as (int) size, which for a size above
     * Integer.MAX_VALUE would turn negative.
     */
    public final static native long VectorTunnelElement_get(long handle,
            VectorTunnelElement vectorTunnelElement,
            int index);

    public final static native void VectorTunnelElement_clear(long handle, VectorTunnelElement object);

    public final static native void VectorTunnelElement_reserve(
            long handle, VectorTunnelElement object, long n);

    public final static native long VectorTunnelElement_capacity(long handle, VectorTunnelElement object);

    public final static native long VectorTunnelElement_size(long handle, VectorTunnelElement object);

    /**
     * Each Intersection field is read through its own native call, so reading east, north, mileage
     * and both radii crosses into the library five times; copying the values into Java locals once
     * avoids repeating those crossings inside loops.
     */
    public final static native double Intersection_startRadius_get(long handle, Intersection object);

    public final static native void Intersection_startRadius_set(long handle,
            Intersection object,
            double value);

    public final static native double Intersection_endRadius_get(long handle, Intersection object);

    public final static native void Intersection_endRadius_set(long handle,
            Intersection object,
            double value);

    public final static native double Intersection_mileage_get(long handle, Intersection object);

    public final static native void Intersection_mileage_set(long handle,
            Intersection object,
            double value);

    public final static native double Intersection_east_get(long handle, Intersection object);

    public final static native void Intersection_east_set(long handle,
            Intersection object,
            double value);

    public final static native double Intersection_north_get(long handle, Intersection object);

    public final static native void Intersection_north_set(long handle,
                                                          Intersection object,
                                                          double value);

    public final static native long new_VectorTunnelElement__SWIG_0();

    public final static native double Intersection_radius_get(long handle, Intersection object);

    public final static native void Intersection_radius_set(long handle,
            Intersection object,
            double value);

    public final static native double Intersection_length1_get(long handle, Intersection object);

    public final static native void Intersection_length1_set(long handle,
            Intersection object,
            double value);

    public final static native double Intersection_length2_get(long handle, Intersection object);

    public final static native void Intersection_length2_set(long handle,
            Intersection object,
            double value);

    /**
     * The name crosses as a Java String in both directions. Java strings are immutable, so a name
     * read here cannot be edited in place; a changed name only reaches the native object through
     * another Intersection_name_set call.
     */
    public final static native String Intersection_name_get(long handle,
            Intersection object);

    public final static native void Intersection_name_set(long handle,
            Intersection object,
            String value);

    public final static native void delete_Intersection(long roadHandle);

    /**
     * TunnelParam carries type, point and circle coordinates, radius, circleAngle, begin point,
     * azimuth, azimuth1, len and direction, each with get and set. An object created here is
     * filled through the setters and handed to AddTunnelParam or RoadDesign_addTunnelParam as
     * address plus wrapper.
     */
    public final static native long new_TunnelParam();

    public final static native int TunnelParam_type_get(long handle, TunnelParam object);

    public final static native void TunnelParam_type_set(long handle,
            TunnelParam object,
            int value);

    public final static native double TunnelParam_xPoints_get(long handle, TunnelParam object);

    public final static native void TunnelParam_xPoints_set(long handle,
            TunnelParam object,
            double value);

    public final static native double TunnelParam_yPoints_get(long handle, TunnelParam object);

    public final static native void TunnelParam_yPoints_set(long handle,
            TunnelParam object,
            double value);

    public final static native double TunnelParam_height_get(long handle, TunnelParam object);

    public final static native void TunnelParam_height_set(long handle,
            TunnelParam object,
            double value);

    public final static native double TunnelParam_xCircle_get(long handle, TunnelParam object);

    public final static native void TunnelParam_xCircle_set(long handle,
            TunnelParam object,
            double value);

    public final static native double TunnelParam_yCircle_get(long handle, TunnelParam object);

    public final static native void TunnelParam_yCircle_set(long handle,
            TunnelParam object,
            double value);

    public final static native double TunnelParam_radius_get(long handle, TunnelParam object);

    public final static native void TunnelParam_radius_set(long handle,
            TunnelParam object,
            double value);

    public final static native double TunnelParam_circleAngle_get(long handle,
            TunnelParam object);

    public final static native void TunnelParam_circleAngle_set(long handle,
            TunnelParam object,
            double value);

    public final static native double TunnelParam_xBegin_get(long handle, TunnelParam object);

    public final static native void TunnelParam_xBegin_set(long handle,
            TunnelParam object,
            double value);

    public final static native double TunnelParam_yBegin_get(long handle, TunnelParam object);

    public final static native void TunnelParam_yBegin_set(long handle,
            TunnelParam object,
            double value);

    public final static native double TunnelParam_azimuth_get(long handle, TunnelParam object);

    public final static native void TunnelParam_azimuth_set(long handle,
            TunnelParam object,
            double value);

    public final static native double TunnelParam_len_get(long handle, TunnelParam object);

    public final static native void TunnelParam_len_set(long handle,
            TunnelParam object,
            double value);

    /**
     * direction is the only boolean field of TunnelParam; every other field is a double apart from
     * the int type.
     */
    public final static native boolean TunnelParam_direction_get(long handle, TunnelParam object);

    public final static native void TunnelParam_direction_set(long handle,
            TunnelParam object,
            boolean value);

    public final static native void delete_TunnelParam(long roadHandle);

    public final static native double TunnelParam_azimuth1_get(long handle, TunnelParam object);

    public final static native void TunnelParam_azimuth1_set(long handle,
            TunnelParam object,
            double value);

    /**
     * Needs no handle: three doubles go in by value and two arrays, dim and buf, take the outputs,
     * with the boolean as status. It can be called as soon as the class has loaded, independent of
     * any road.
     */
    public final static native boolean StandardEaseFunction(
            double left, double right, double p, double[] dim, double[] buf);

    public final static native double OvalCurve1Param_l1_get(long handle, OvalCurve1Param object);

    public final static native void OvalCurve1Param_l1_set(long handle,
            OvalCurve1Param object,
            double value);

    public final static native double OvalCurve1Param_l2_get(long handle, OvalCurve1Param object);

    public final static native void OvalCurve1Param_l2_set(long handle,
            OvalCurve1Param object,
            double value);

    public final static native double OvalCurve1Param_l3_get(long handle, OvalCurve1Param object);

    public final static native void OvalCurve1Param_l3_set(long handle,
            OvalCurve1Param object,
            double value);

    public final static native double OvalCurve1Param_r1_get(long roadDesignSwig, OvalCurve1Param roadDesignObj);

    public final static native void OvalCurve1Param_r1_set(long roadDesignSwig,
            OvalCurve1Param roadDesignObj,
            double value);

    /**
     * The exact spelling, including case, is how the JVM finds the native symbol under the
     * standard JNI naming rule, where each underscore becomes _1; this method resolves to
     * Java_com_garnovex_road_southRoadLibJNI_OvalCurve1Param_1R2_1get. Renaming R2 to r2 here
     * would stop it matching unless the library registers its methods through RegisterNatives.
     */
    public final static native double OvalCurve1Param_R2_get(long roadDesignSwig, OvalCurve1Param roadDesignObj);

    public final static native void OvalCurve1Param_R2_set(long roadDesignSwig,
            OvalCurve1Param roadDesignObj,
            double value);

    public final static native double OvalCurve1Param_A1_get(long roadDesignSwig, OvalCurve1Param roadDesignObj);

    public final static native void OvalCurve1Param_A1_set(long roadDesignSwig,
            OvalCurve1Param roadDesignObj,
            double value);

    public final static native double OvalCurve1Param_A3_get(long roadDesignSwig, OvalCurve1Param roadDesignObj);

    public final static native void OvalCurve1Param_A3_set(long roadDesignSwig,
            OvalCurve1Param roadDesignObj,
            double value);

    public final static native double OvalCurve1Param_lcircle1_get(long handle, OvalCurve1Param object);

    public final static native void OvalCurve1Param_lcircle1_set(long handle,
            OvalCurve1Param object,
            double value);

    public final static native double OvalCurve1Param_Lcircle2_get(long handle, OvalCurve1Param object);

    public final static native void OvalCurve1Param_Lcircle2_set(long handle,
            OvalCurve1Param object,
            double value);

    /**
     * TunnelCoordinate is the test point input for TunnelDesign_getTunnelTestPointOutLineResult
     * and GetTunnelTestPointOutLineResult, with east, north, mileage, height, offset,
     * tunnelOffset, outLineType, moudleIndex and index fields; its get and set declarations are
     * spread through the file rather than kept together.
     */
    public final static native long new_TunnelCoordinate();

    /**
     * The test point goes in as lTestPoint with the TunnelCoordinate wrapper, and results land in
     * the TunnelResult whose address is the long named testPoint; the parameter names do not
     * describe the roles, so pair each long with the wrapper that follows it.
     */
    public final static native boolean TunnelDesign_getTunnelTestPointOutLineResult(long handle,
                                                                                    TunnelDesign object,
                                                                                    long lTestPoint,
                                                                                    TunnelCoordinate roadSrcTestPoint,
                                                                                    long testPoint, TunnelResult out);

    public final static native double TunnelCoordinate_east_get(long roadHandle, TunnelCoordinate object);

    public final static native void TunnelCoordinate_east_set(long roadHandle,
                                                              TunnelCoordinate object,
                                                              double value);

    public final static native double TunnelCoordinate_north_get(long roadHandle, TunnelCoordinate object);

    public final static native void TunnelCoordinate_north_set(long roadHandle,
                                                               TunnelCoordinate object,
                                                               double value);

    public final static native double TunnelCoordinate_mileage_get(long roadHandle, TunnelCoordinate object);

    public final static native void TunnelCoordinate_mileage_set(long roadHandle,
                                                                 TunnelCoordinate object,
                                                                 double dbMileage);

    public final static native int TunnelCoordinate_outLineType_get(long handle, TunnelCoordinate object);

    public final static native void TunnelCoordinate_outLineType_set(long handle,
                                                                     TunnelCoordinate object,
                                                                     int value);

    /**
     * TunnelResult holds tunnelX, tunnelY, Height, dHeight, hLen, vLen and rLen as doubles and nr,
     * nh and nv as ints. Height and dHeight are distinct fields whose accessors differ only by the
     * leading d.
     */
    public final static native double TunnelResult_tunnelY_get(long handle, TunnelResult object);

    public final static native void TunnelResult_tunnelY_set(long handle,
                                                             TunnelResult object,
                                                             double value);

    public final static native double TunnelResult_tunnelX_get(long handle, TunnelResult object);

    public final static native void TunnelResult_tunnelX_set(long handle,
                                                             TunnelResult object,
                                                             double value);

    public final static native void RoadMoudleName_name_set(long handle,
                                                            RoadMoudleName Object,
                                                            String name);

    /**
     * Returns a bare address rather than a TunnelDesign object, taken from an existing RoadDesign;
     * new_TunnelDesign is the other source of such an address, and TunnelDesign_setRoadDesign
     * links the two from the tunnel side.
     */
    public final static native long RoadDesign_GetTunnelDesign(long designHandle, RoadDesign Object);

    public final static native long new_TunnelResult();

    public final static native double TunnelResult_vLen_get(long handle, TunnelResult object);

    public final static native void TunnelResult_vLen_set(long handle,
                                                             TunnelResult object,
                                                             double value);

    public final static native double TunnelCoordinate_offset_get(long handle, TunnelCoordinate object);

    /**
     * Each handle object exposes one int field named unused, through this pair for RoadHandle and
     * SettingOutHandle_unused_get and set for SettingOutHandle.
     */
    public final static native int RoadHandle_unused_get(long handle, RoadHandle object);

    public final static native void RoadHandle_unused_set(long handle,
                                                          RoadHandle object,
                                                          int value);

    public final static native int TunnelResult_nr_get(long handle, TunnelResult object);

    public final static native void TunnelResult_nr_set(long handle,
                                                         TunnelResult object,
                                                         int value);

    public final static native int SettingOutHandle_unused_get(long roadHandle, SettingOutHandle settingOutHandle);

    public final static native void SettingOutHandle_unused_set(long handle,
                                                                SettingOutHandle settingOutHandle,
                                                                int value);

    public final static native String RoadMoudleName_name_get(long handle,
                                                              RoadMoudleName Object);

    public final static native double TunnelResult_dHeight_get(long roadHandle, TunnelResult object);

    public final static native void TunnelResult_dHeight_set(long handle,
                                                             TunnelResult object,
                                                             double value);

    public final static native double TunnelResult_rLen_get(long handle, TunnelResult object);

    public final static native void TunnelResult_rLen_set(long handle,
                                                          TunnelResult object,
                                                          double value);

    public final static native String OutLine_remarks_get(long handle, OutLine object);

    public final static native void OutLine_remarks_set(long handle,
                                                        OutLine object,
                                                        String value);

    public final static native int TunnelResult_nh_get(long handle, TunnelResult object);

    public final static native void TunnelResult_nh_set(long handle,
                                                        TunnelResult object,
                                                        int value);

    public final static native long new_TunnelElement();

    public final static native long OutLine_TunnelElementList_get(long handle, OutLine object);

    public final static native double TunnelResult_hLen_get(long handle, TunnelResult object);

    public final static native void TunnelResult_hLen_set(long handle,
                                                          TunnelResult object,
                                                          double value);

    public final static native void OutLine_TunnelElementList_set(long handle,
                                                                  OutLine object,
                                                                  long moudleListHandle,
                                                                  VectorTunnelElement moudleList);

    public final static native double TunnelResult_Height_get(long handle, TunnelResult object);

    public final static native void TunnelResult_Height_set(long handle,
                                                            TunnelResult object,
                                                            double value);

    public final static native long new_TunnelDesign();

    /**
     * Pairs with TunnelDesign_getHeadHoleCoordsCount, which takes the same outlineType, index,
     * pointIndex and extraWidth but neither coordinate nor the output, so the int coordinate is
     * the argument that count applies to. The result lands in the HeadHole at headhole and is read
     * with HeadHole_length_get and HeadHole_height_get.
     */
    public final static native boolean TunnelDesign_getHeadHoleCoords(long objectHandle,
                                                                      TunnelDesign design,
                                                                      int outlineType, int index, int pointIndex, int coordinate,
                                                                      double extraWidth, long headhole,
                                                                      HeadHole headHoleObj);

    public final static native int TunnelResult_nv_get(long handle, TunnelResult object);

    public final static native void TunnelResult_nv_set(long handle,
                                                        TunnelResult object,
                                                        int value);

    public final static native void delete_TunnelDesign(long roadHandle);

    public final static native void HeadHole_height_set(long handle,
                                                        HeadHole headHole,
                                                        double value);

    public final static native double HeadHole_length_get(long handle, HeadHole headHole);

    public final static native void HeadHole_length_set(long handle,
                                                        HeadHole headHole,
                                                        double value);

    public final static native double HeadHole_height_get(long handle, HeadHole headHole);

    /**
     * TunnelDesign_getElementPointCount takes the same types in the same order up to bothLen, so
     * for given left, right and side slope HeadHoles it gives the count within which iReserT
     * selects; the chosen point lands in the HeadHole at outResultHeadHole.
     */
    public final static native boolean TunnelDesign_getElementPoint(
            long objectHandle, TunnelDesign design, int type, long left2,
            HeadHole left, long right2, HeadHole right,
            long sideSlope2, HeadHole sideSlope,
            int curve, double bothLen,
            int iReserT, long outResultHeadHole, HeadHole outResult);

    public final static native int TunnelDesign_getOutLineCount(long objectHandle, TunnelDesign design);

    /**
     * A TestPoint and a calculation type nClacType go in and the answer lands in a TunnelResult;
     * GetTunnelOutLineResult is the handle form. Compared with getTunnelTestPointOutLineResult,
     * the input is a TestPoint, with xMeasurePoint, yMeasurePoint, offset, outLineType and
     * moudleNum, rather than a TunnelCoordinate.
     */
    public final static native boolean TunnelDesign_getTunnelOutLineResult(long objectHandle, TunnelDesign design,
            long pointHandle, TestPoint point,
            int nClacType, long handle, TunnelResult result);

    /**
     * The second int is named p here and type in the handle form GetTunnelElementCount; both take
     * the outline index first.
     */
    public final static native int TunnelDesign_getTunnelElementCount(long objectHandle,
            TunnelDesign design,
            int outlineIndex, int p);

    public final static native boolean TunnelDesign_getOutLineRemark(long objectHandle,
                                                                     TunnelDesign design,
                                                                     int index, int type,
                                                                     long handle, RoadMoudleName object);

    /**
     * The get form names its ints outlineType, coordinate, outlinRemark, while setTunnelElement
     * and delTunnelElement name theirs outlineType, index, coordinate; since the second and third
     * positions carry different names, each position should be checked rather than argument lists
     * copied between these calls.
     */
    public final static native boolean TunnelDesign_getTunnelElement(
            long objectHandle, TunnelDesign design,
            int outlineType, int coordinate, int outlinRemark,
            long elementHandle, TunnelElement element);

    public final static native boolean TunnelDesign_setTunnelElement(
            long objectHandle, TunnelDesign design,
            int outlineType, int index, int coordinate,
            long element, TunnelElement tunnelElement);

    public final static native boolean TunnelDesign_setOutLineRemark(long objectHandle,
                                                                     TunnelDesign design,
                                                                     int tunnel, int rec_num, String remark);

    public final static native boolean TunnelDesign_delTunnelElement(long objectHandle,
                                                                     TunnelDesign design,
                                                                     int outlineType,
                                                                     int index, int outlineCoordinate);

    /**
     * Links a TunnelDesign to a RoadDesign, each as address plus wrapper. If the tunnel design
     * keeps that address, the RoadDesign has to stay alive for as long as the tunnel design is
     * used.
     */
    public final static native void TunnelDesign_setRoadDesign(long objectHandle,
                                                               TunnelDesign design, long road,
                                                               RoadDesign roadDesign);

    public final static native int TunnelDesign_getElementPointCount(long objectHandle,
                                                              TunnelDesign design, int type, long xByteResult1,
                                                              HeadHole xHeadHole, long xByteResult2,
                                                              HeadHole yHeadHole, long xByteResult3,
                                                              HeadHole zHeadHole, int curve, double bothLen);

    /**
     * TestPoint holds xMeasurePoint, yMeasurePoint, offset, outLineType and moudleNum; an object
     * created here is filled through its setters, passed to getTunnelOutLineResult or
     * GetTunnelOutLineResult, and released with delete_TestPoint.
     */
    public final static native long new_TestPoint();

    public final static native double TestPoint_yMeasurePoint_get(long handle, TestPoint object);

    public final static native void TestPoint_yMeasurePoint_set(long handle,
                                                                TestPoint object,
                                                                double value);

    public final static native void TunnelCoordinate_index_set(long handle,
                                                               TunnelCoordinate object,
                                                               int value);

    public final static native int TestPoint_outLineType_get(long handle, TestPoint object);

    public final static native void TestPoint_outLineType_set(long handle,
                                                              TestPoint object,
                                                              int value);

    /**
     * addTunnelElement and addTunnelElementList declare identical parameters, index, eleIndex and
     * outlineIndex, and neither takes a TunnelElement object, so those three ints are all either
     * call receives; AddTunnelElement and AddTunnelElementList on the handle have the same shape.
     */
    public final static native boolean TunnelDesign_addTunnelElement(
            long objectHandle, TunnelDesign design, int index,
            int eleIndex, int outlineIndex);

    public final static native int TestPoint_moudleNum_get(long handle, TestPoint object);

    public final static native void TestPoint_moudleNum_set(long handle,
                                                            TestPoint object,
                                                            int value);

    public final static native int TunnelCoordinate_index_get(long handle, TunnelCoordinate object);

    public final static native double TestPoint_offset_get(long handle, TestPoint object);

    public final static native void TestPoint_offset_set(long handle,
                                                         TestPoint object,
                                                         double value);

    public final static native void delete_TestPoint(long roadHandle);

    public final static native double TestPoint_xMeasurePoint_get(long handle, TestPoint object);

    public final static native void TestPoint_xMeasurePoint_set(long handle,
                                                                TestPoint object,
                                                                double value);

    public final static native boolean TunnelDesign_addTunnelElementList(long objectHandle,
                                                                 TunnelDesign design,
                                                                 int index, int eleIndex,
                                                                 int outlineIndex);

    /**
     * VectorDouble is the value list used by the change section calls; new_VectorDouble__SWIG_0
     * takes no arguments and new_VectorDouble__SWIG_1 a count. add appends a value by value, get
     * and set take an int position, and size and capacity return long, as for the other Vector
     * types here.
     */
    public final static native long new_VectorDouble__SWIG_0();

    public final static native void VectorDouble_add(long handle, VectorDouble object,
            double value);

    public final static native double VectorDouble_get(long handle, VectorDouble object,
            int index);

    public final static native void VectorDouble_set(long handle,
            VectorDouble object,
            int index,
            double value);

    public final static native void VectorDouble_reserve(long handle, VectorDouble object,
            long n);

    public final static native void VectorDouble_clear(long handle, VectorDouble object);

    public final static native boolean VectorDouble_isEmpty(long handle, VectorDouble object);

    public final static native long VectorDouble_size(long handle, VectorDouble object);

    public final static native long VectorDouble_capacity(long handle, VectorDouble object);

    public final static native void delete_VectorDouble(long handle);

    public final static native void delete_TunnelCoordinate(long handle);

    /**
     * TunnelElement fields are the circle centre x and y, radius, and begin point x and y, all
     * doubles. Elements are kept in a VectorTunnelElement, which OutLine_TunnelElementList_get and
     * OutLine_TunnelElementList_set read from and attach to an OutLine.
     */
    public final static native void TunnelElement_xCircleCenter_set(long handle,
                                                                    TunnelElement tunnelElement,
                                                                    double value);

    public final static native double TunnelElement_xCircleCenter_get(long handle, TunnelElement tunnelElement);

    public final static native double TunnelElement_yCircleCenter_get(long handle, TunnelElement tunnelElement);

    public final static native void TunnelElement_yCircleCenter_set(long handle,
                                                                    TunnelElement tunnelElement,
                                                                    double value);

    public final static native void TunnelElement_radius_set(long handle,
                                                             TunnelElement tunnelElement,
                                                             double value);

    public final static native void TunnelElement_yBeginPoint_set(
            long handle, TunnelElement tunnelElement,
            double value);

    public final static native void TunnelElement_xBeginPoint_set(long handle,
                                                                  TunnelElement tunnelElement,
                                                                  double value);

    public final static native double TunnelElement_yBeginPoint_get(long handle,
                                                                    TunnelElement tunnelElement);

    public final static native double TunnelElement_radius_get(long handle,
                                                               TunnelElement tunnelElement);

    public final static native double TunnelElement_xBeginPoint_get(long handle,
                                                                    TunnelElement tunnelElement);

    public final static native void delete_TunnelElement(long handle);

    public final static native void delete_TunnelResult(long handle);

    /**
     * The bridge side has four list types, VectorBridgeMoudle, VectorBridgePier, VectorBridgeBase
     * and VectorBridgeSlopData, each with two constructors, an empty one and one taking a long
     * count, and the same add, set, get, clear, reserve, capacity, size and isEmpty set.
     */
    public final static native long new_VectorBridgeMoudle__SWIG_0();

    public final static native void VectorBridgeMoudle_reserve(long handle, VectorBridgeMoudle vectorBridgeMoudle,
            long count);

    public final static native long VectorBridgePier_size(long handle, VectorBridgePier object);

    public final static native long VectorBridgePier_capacity(long handle, VectorBridgePier object);

    public final static native void VectorBridgePier_reserve(long handle,
                                                        VectorBridgePier object,
                                                        long count);

    public final static native boolean VectorBridgeMoudle_isEmpty(long handle, VectorBridgeMoudle vectorBridgeMoudle);

    public final static native long VectorBridgeMoudle_capacity(long handle, VectorBridgeMoudle vectorBridgeMoudle);

    public final static native void VectorBridgeMoudle_add(
            long handle, VectorBridgeMoudle vectorBridgeMoudle,
            long bridgeMoudleHandle, BridgeMoudle bridgeMoudle);

    public final static native double BridgePoint_east_get(long handle, BridgePoint bridgePoint);

    public final static native double BridgePoint_north_get(long handle, BridgePoint bridgePoint);

    public final static native void BridgeSlopData_index_set(long handle,
            BridgeSlopData bridgeSlopData,
            int value);

    public final static native void VectorBridgePier_clear(long handle, VectorBridgePier object);

    public final static native String BridgeMoudle_name_get(long handle, BridgeMoudle object);

    public final static native long new_VectorBridgeSlopData__SWIG_1(long object);

    public final static native void BridgeMoudle_name_set(long handle,
                                                          BridgeMoudle object,
                                                          String name);

    public final static native double BridgePier_mileage_get(long handle, BridgePier bridgePier);

    /**
     * Returns the list as a bare long; BridgeMoudle_bridgeBaseList_set takes a VectorBridgeBase
     * address plus wrapper, so the getter's value is the address half of that pair for the
     * VectorBridgeBase_ methods.
     */
    public final static native long BridgeMoudle_bridgeBaseList_get(long handle, BridgeMoudle config);

    public final static native void VectorBridgePier_add(long handle,
                                                         VectorBridgePier object,
                                                         long pierHandle,
                                                         BridgePier pier);

    public final static native void VectorBridgeSlopData_clear(long handle,
                                                               VectorBridgeSlopData vectorBridgeSlopData);

    public final static native void VectorBridgePier_set(long handle,
                                                     VectorBridgePier object,
                                                     int index,
                                                     long param,
                                                     BridgePier pier);

    public final static native double BridgeSlop_east_get(long handle, BridgeSlop object);

    public final static native void delete_OvalCurve1Param(long handle);

    public final static native long VectorBridgeSlopData_size(long handle, VectorBridgeSlopData vectorBridgeSlopData);

    public final static native long VectorBridgePier_get(long handle,
                                                     VectorBridgePier object,
                                                     int index);

    public final static native void BridgePier_Offset_set(long handle,
                                                          BridgePier bridgePier,
                                                          double value);

    public final static native double BridgePier_Offset_get(long handle, BridgePier bridgePier);

    public final static native int BridgePier_calType_get(long handle, BridgePier bridgePier);

    public final static native double BridgeBase_north_get(long handle, BridgeBase object);

    public final static native void BridgePier_calType_set(long handle,
                                                       BridgePier bridgePier,
                                                       int value);

    public final static native int BridgeSlopData_index_get(long handle, BridgeSlopData bridgeSlopData);

    /**
     * Works like BridgeMoudle_bridgeBaseList_get: the returned long is a list address, and
     * BridgeSlop_bridgeSlopDataList_set takes it back with a VectorBridgeSlopData wrapper.
     */
    public final static native long BridgeSlop_bridgeSlopDataList_get(long handle, BridgeSlop object);

    public final static native void delete_Coordinate(long handle);

    public final static native void VectorBridgeMoudle_set(long handle,
                                                        VectorBridgeMoudle vectorBridgeMoudle,
                                                        int index,
                                                        long bridgeMoudleHandle,
                                                        BridgeMoudle bridgeMoudle);

    public final static native long VectorBridgeBase_size(long handle, VectorBridgeBase vectorBridgeBase);

    public final static native void delete_BridgeBase(long handle);

    public final static native void VectorBridgeMoudle_clear(long handle,
                                                       VectorBridgeMoudle vectorBridgeMoudle);

    public final static native double BridgePier_angle_get(long handle, BridgePier bridgePier);

    public final static native void BridgePier_angle_set(long handle,
                                                         BridgePier bridgePier,
                                                         double value);

    public final static native int BridgeSlopData_size_get(long handle, BridgeSlopData bridgeSlopData);

    public final static native void BridgeSlopData_size_set(long handle,
                                                         BridgeSlopData bridgeSlopData,
                                                         int value);

    public final static native long VectorBridgeSlopData_get(long handle,
                                                       VectorBridgeSlopData vectorBridgeSlopData,
                                                       int index);

    public final static native long VectorBridgeBase_get(long handle, VectorBridgeBase vectorBridgeBase,
            int index);

    public final static native void BridgePier_bridgeBaseIndex_set(long handle,
                                                                   BridgePier bridgePier,
                                                                   int value);

    public final static native int BridgePier_bridgeBaseIndex_get(long handle,
                                                                  BridgePier bridgePier);

    public final static native double BridgePier_xOffsetAngle_get(long handle, BridgePier bridgePier);

    public final static native void BridgePier_xOffsetAngle_set(long handle,
                                                               BridgePier bridgePier,
                                                               double value);

    public final static native int BridgePier_index_get(long handle,
                                                        BridgePier bridgePier);

    /**
     * The culvert module name comes back through a RoadMoudleName at name, read with
     * RoadMoudleName_name_get, while BridgeDesign_setCulvertMoudleName writes it as a plain
     * String; the bridge pier module name splits the same way.
     */
    public final static native boolean BridgeDesign_getCulvertMoudleName(long handle,
                                                                       BridgeDesign bridgeDesign,
                                                                       int index,
                                                                       long name,
                                                                       RoadMoudleName roadMoudle);

    public final static native void VectorBridgeBase_set(long handle,
                                                        VectorBridgeBase vectorBridgeBase,
                                                        int index,
                                                        long baseHandle,
                                                        BridgeBase base);

    public final static native double BridgeSlop_north_get(long handle,
                                                           BridgeSlop object);

    /**
     * Piers are read by index into a BridgePier whose fields are mileage, Offset, angle,
     * xOffsetAngle, calType, index and bridgeBaseIndex, with BridgeDesign_getBridgePierCount
     * giving the total. Culverts reuse the BridgePier type through getCulvert and setCulvert.
     */
    public final static native boolean BridgeDesign_getBridgePier(long bridgeDesignHandle,
                                                            BridgeDesign bridgeDesign,
                                                            int index,
                                                            long lvbasePier,
                                                            BridgePier bridgePier);

    public final static native boolean BridgeDesign_setCulvertMoudleName(long handle,
                                                           BridgeDesign bridgeDesign,
                                                           int index,
                                                           String moudleName);

    public final static native long new_BridgePoint();

    public final static native double BridgeBase_east_get(long handle, BridgeBase object);

    public final static native void BridgePier_index_set(long handle,
                                                       BridgePier bridgePier,
                                                       int value);

    public final static native long VectorBridgeBase_capacity(long handle, VectorBridgeBase vectorBridgeBase);

    public final static native long VectorBridgeMoudle_get(long handle, VectorBridgeMoudle vectorBridgeMoudle,
            int index);

    public final static native boolean BridgeDesign_addCulvertMoudlePoint(
            long handle, BridgeDesign bridgeDesign,
            int index, int index2,
            long basePier, BridgeBase bridgeBase);

    /**
     * Sets a slope by value, east, north, azimuth and slopAngle, for the given pier and slope
     * positions. BridgeDesign_getBridgeSlop names those four outputs with longs, while
     * GetBridgeSlop on the handle takes double arrays that Java can read back.
     */
    public final static native boolean BridgeDesign_setBridgeSlop(
            long handle, BridgeDesign bridgeDesign,
            int pierIndex, int slopIndex,
            double east, double north,
            double azimuth, double slopAngle);

    public final static native void VectorBridgeSlopData_set(long handle,
                                                             VectorBridgeSlopData vectorBridgeSlopData,
                                                             int index, long dataHandle,
                                                             BridgeSlopData bridgeSlopData);

    public final static native long VectorBridgeSlopData_capacity(long handle, VectorBridgeSlopData vectorBridgeSlopData);

    public final static native void BridgeDesign_setRoadDesign(long handle,
                                                               BridgeDesign bridgeDesign, long road,
                                                               RoadDesign roadDesign);

    /**
     * Slope data sits three levels deep, pierIndex, slopIndex and index, and each BridgeSlopData
     * holds xParam, yParam, index and size. Add, get, set and delete use all three indices, while
     * BridgeDesign_getBridgeSlopDataCount takes only the first two.
     */
    public final static native boolean BridgeDesign_setBridgeSlopData(long handle,
            BridgeDesign bridgeDesign,
            int pierIndex, int slopIndex,
            int index, long slopDataHandle,
            BridgeSlopData bridgeslopdata);

    public final static native double BridgeSlop_azimuth_get(long handle, BridgeSlop object);

    public final static native void VectorBridgeSlopData_add(long handle,
                                                         VectorBridgeSlopData vectorBridgeSlopData,
                                                         long dataHandle,
                                                         BridgeSlopData bridgeSlopData);

    public final static native void BridgeSlop_slopAngle_set(long handle, BridgeSlop object,
                                                                  double value);

    public final static native int BridgeDesign_getBridgePierCount(long handle, BridgeDesign bridgeDesign);

    public final static native void BridgeSlopData_xParam_set(long handle,
                                                              BridgeSlopData bridgeSlopData,
                                                              double value);

    public final static native double BridgeSlopData_xParam_get(long handle, BridgeSlopData bridgeSlopData);

    public final static native void BridgeSlopData_yParam_set(long handle,
                                                              BridgeSlopData bridgeSlopData,
                                                              double value);

    public final static native boolean BridgeDesign_getBridgePierMoudleName(
            long handle, BridgeDesign bridgeDesign,
            int index, long name,
            RoadMoudleName roadMoudle);

    public final static native double BridgeSlopData_yParam_get(long handle,
                                                                BridgeSlopData bridgeSlopData);

    public final static native int BridgeDesign_getBridgePierMoudleCount(long handle, BridgeDesign bridgeDesign);

    public final static native boolean BridgeDesign_getCulvert(long handle,
                                                          BridgeDesign bridgeDesign,
                                                          int index,
                                                          long culvert,
                                                          BridgePier bridgePier);

    public final static native boolean BridgeDesign_addCulvertMoudle(
            long handle, BridgeDesign bridgeDesign,
            int index);

    public final static native long new_VectorBridgePier__SWIG_0();

    public final static native boolean BridgeDesign_setBridgePierMoudleName(long handle,
                                                                   BridgeDesign bridgeDesign,
                                                                   int index,
                                                                   String moudleName);

    public final static native String BridgeBase_name_get(long handle, BridgeBase object);

    public final static native void BridgeBase_name_set(long handle,
                                                        BridgeBase object,
                                                        String name);

    public final static native void BridgeMoudle_bridgeBaseList_set(long handle,
                                                                BridgeMoudle object,
                                                                long listHandle,
                                                                VectorBridgeBase vectorBridgeBase);

    public final static native void BridgePoint_north_set(long handle,
                                                          BridgePoint object,
                                                          double northing);

    public final static native void BridgeSlop_east_set(long handle, BridgeSlop object,
                                                           double value);

    public final static native void BridgePoint_east_set(long handle,
                                                         BridgePoint bridgePoint,
                                                         double easting);

    /**
     * Declares the same parameters as BridgeDesign_getBridgePierMoudlePoint, so only the name
     * separates fetching a stored point from fetching its result; the culvert family has the same
     * split between getCulvertMoudlePoint and getCulvertMoudlePointResult.
     */
    public final static native boolean BridgeDesign_getBridgePierMoudlePointResult(
            long handle,
            BridgeDesign bridgeDesign,
            int moudleIndex,
            int index,
            long bridgeBase,
            BridgeBase bridgebase);

    public final static native boolean BridgeDesign_addBridgePier(
            long handle, BridgeDesign bridgeDesign,
            int index,
            long pier, BridgePier bridgepier);

    public final static native boolean BridgeDesign_addBridgePierMoudlePoint(long handle,
                                                               BridgeDesign bridgeDesign,
                                                               int moudleIndex,
                                                               int index,
                                                               long bridgeBase,
                                                               BridgeBase bridgebase);

    public final static native boolean
    BridgeDesign_delBridgePierMoudle(long handle, BridgeDesign bridgeDesign, int index);

    public final static native boolean BridgeDesign_addBridgePierMoudle(long handle,
                                                                 BridgeDesign bridgeDesign,
                                                                 int index);

    public final static native long VectorBridgeMoudle_size(long handle, VectorBridgeMoudle vectorBridgeMoudle);

    public final static native boolean BridgeDesign_setBridgePierMoudlePoint(
            long handle, BridgeDesign bridgeDesign,
            int moudleIndex, int index,
            long bridgeBase,
            BridgeBase bridgebase);

    /**
     * The deepest lookup here: pierIndex, slopIndex, dataIndex and pointIndex select one
     * BridgePoint, whose east and north are then read with BridgePoint_east_get and
     * BridgePoint_north_get.
     */
    public final static native boolean BridgeDesign_getBridgeSlopePoint(
            long handle, BridgeDesign bridgeDesign,
            int pierIndex, int slopIndex,
            int dataIndex, int pointIndex,
            long pointHandle, BridgePoint bridgePoint);

    public final static native int BridgeDesign_getCulvertMoudleCount(long handle, BridgeDesign bridgeDesign);

    public final static native boolean BridgeDesign_addCulvert(long handle,
                                                               BridgeDesign bridgeDesign,
                                                               int index,
                                                               long basePier,
                                                               BridgePier bridgePier);

    public final static native long new_BridgePier();

    public final static native int BridgeDesign_getBridgePierMoudlePointCount(long handle,
                                                                       BridgeDesign bridgeDesign,
                                                                       int moudleIndex);

    public final static native void delete_BridgePier(long handle);

    public final static native boolean BridgeDesign_setBridgePier(long handle, BridgeDesign bridgeDesign,
            int index,
            long bridgePier, BridgePier bridgepier);

    public final static native long new_VectorBridgeMoudle__SWIG_1(long count);

    public final static native void delete_BridgePoint(long handle);

    public final static native long new_BridgeMoudle();

    public final static native double BridgeSlop_slopAngle_get(long handle, BridgeSlop object);

    public final static native long new_BridgeBase();

    public final static native boolean BridgeDesign_getBridgeSlop(long handle,
                                                    BridgeDesign bridgeDesign,
                                                    int pierIndex,
                                                    int slopIndex,
                                                    long east,
                                                    long north,
                                                    long azimuth,
                                                    long slopAngle);

    public final static native double BridgeBase_dE_get(long handle, BridgeBase object);

    public final static native boolean BridgeDesign_getBridgePierMoudlePoint(long handle, BridgeDesign bridgeDesign,
            int moudleIndex, int index,
            long bridgeBase, BridgeBase bridgebase);

    public final static native double BridgeBase_dN_get(long handle, BridgeBase object);

    public final static native long new_VectorBridgePier__SWIG_1(long count);

    public final static native void VectorBridgeBase_add(
            long handle, VectorBridgeBase vectorBridgeBase,
            long baseHandle, BridgeBase base);

    public final static native void VectorBridgeBase_clear(long handle, VectorBridgeBase vectorBridgeBase);

    public final static native long new_BridgeSlopData();

    public final static native void delete_BridgeMoudle(long handle);

    public final static native boolean VectorBridgeBase_isEmpty(long handle, VectorBridgeBase vectorBridgeBase);

    public final static native void VectorBridgeBase_reserve(long handle, VectorBridgeBase vectorBridgeBase,
            long count);

    public final static native void delete_BridgeDesign(long conclusionBridgeDesign);

    public final static native long new_VectorBridgeSlopData__SWIG_0();

    /**
     * Takes no handle and returns nothing: three doubles go in by value and east and north come
     * out through the two arrays, so the call needs no road or design object.
     */
    public final static native void CoordinateTransformation(double dbDesignMileage, double dbLength, double dbDesignHeight,
            double[] dbDstE, double[] dbDstN);

    public final static native boolean BridgeDesign_setCulvertMoudlePoint(long handle,
                                                               BridgeDesign bridgeDesign,
                                                               int moudleIndex,
                                                               int index,
                                                               long temp,
                                                               BridgeBase bridgebase);

    public final static native boolean VectorBridgePier_isEmpty(long handle,
                                                                VectorBridgePier object);

    public final static native void delete_VectorBridgePier(long roadHandle);

    public final static native void delete_VectorBridgeSlopData(long handle);

    public final static native boolean VectorBridgeSlopData_isEmpty(
            long roadHandle, VectorBridgeSlopData Object);

    public final static native void VectorBridgeSlopData_reserve(
            long handle, VectorBridgeSlopData Object, long n);

    /**
     * From here the road handle gets the bridge, culvert, side slope, tunnel and vertical curve
     * calls that the design objects also offer; AddBridgePier takes the position index before the
     * pier address and wrapper.
     */
    public final static native boolean AddBridgePier(long roadHandle,
            RoadHandle object, int index, long lBridgePier, BridgePier bridgePier);

    public final static native boolean AddBridgePierMoudle(long roadHandle,
            RoadHandle object, int index);

    public final static native boolean AddBridgePierMoudlePoint(long roadHandle,
            RoadHandle object, int moudleIndex, int index, long lBridgeBase,
            BridgeBase bridgeBase);

    /**
     * The list form drops the point index and appends a count after the BridgeBase pair, as
     * AddCoordinateList does with numCoordinate.
     */
    public final static native boolean AddBridgePierMoudlePointList(long roadHandle,
            RoadHandle object, int moudleIndex, long lBridgeBase,
            BridgeBase bridgeBase, int count);

    public final static native boolean AddBridgeSlopData(long roadHandle,
            RoadHandle object, int pierIndex, int slopIndex, int index,
            long lSlopData, BridgeSlopData slopData);

    public final static native boolean AddBrokenChain(long roadHandle,
            RoadHandle object, long lBroken, BrokenChain broken);

    public final static native boolean AddBrokenChainList(long roadHandle,
            RoadHandle object, long lBroken, BrokenChain broken, int numBroken);

    public final static native boolean AddCulvert(long roadHandle,
            RoadHandle object, int index, long lCulvert, BridgePier culvert);

    public final static native boolean AddCulvertMoudle(long roadHandle,
            RoadHandle object, int index);

    public final static native boolean AddCulvertMoudlePoint(long roadHandle,
            RoadHandle object, int moudleIndex, int index, long lBridgeBase,
            BridgeBase bridgeBase);

    public final static native boolean AddSideSlopMoudle(long roadHandle,
            RoadHandle object, int iMoudleNum, int iSecNumPos, String name,
            long lPlate, Plate plate);

    public final static native boolean AddSideSlopMoudleList(long roadHandle,
            RoadHandle object, int iMoudleNum, int iSecNumPos, String name,
            long lPlate, Plate plate, int count);

    /**
     * A side slope is added at a mileage under iSecNum and iSecNumPos with a type; the SideSlope
     * carries mode, moudleIndex and a plateList, the last being a VectorPlate attached through
     * SideSlope_plateList_set.
     */
    public final static native boolean AddSideSlope(long roadHandle,
            RoadHandle object, double dbMileage, int iSecNum, int iSecNumPos,
            long lSideSlope, SideSlope sideSlope, int type);

    public final static native boolean AddTunnelElement(long roadHandle,
            RoadHandle object, int index, int eleIndex, int outlineIndex);

    public final static native boolean AddTunnelElementList(long roadHandle,
            RoadHandle object, int index, int eleIndex, int outlineIndex);

    public final static native boolean AddTunnelParam(long roadHandle,
            RoadHandle object, int index, long lParam, TunnelParam param);

    public final static native boolean AddVerticalCurve(long roadHandle,
            RoadHandle object, long lVertical, VerticalCurve vertical);

    public final static native boolean AddVerticalCurveList(long roadHandle,
            RoadHandle object, long lVertical, VerticalCurve vertical, int numVertical);

    /**
     * BridgeBase has two coordinate pairs, dE and dN as well as east and north, plus radius, type
     * and name; the points of pier and culvert modules are added, read and set as BridgeBase
     * objects.
     */
    public final static native void BridgeBase_dE_set(long handle, BridgeBase object, double value);

    public final static native void BridgeBase_dN_set(long handle, BridgeBase object, double value);

    public final static native void BridgeBase_east_set(long handle, BridgeBase object, double value);

    public final static native void BridgeBase_north_set(long handle, BridgeBase object, double value);

    public final static native double BridgeBase_radius_get(long handle, BridgeBase object);

    public final static native void BridgeBase_radius_set(long handle, BridgeBase object, double value);

    public final static native int BridgeBase_type_get(long handle, BridgeBase object);

    public final static native void BridgeBase_type_set(long handle, BridgeBase object, int value);

    public final static native boolean BridgeDesign_addBridgePierMoudlePointList(long handle,
            BridgeDesign bridgeDesign, int moudleIndex, long bridgeBase,
            BridgeBase bridgebase, int count);

    public final static native boolean BridgeDesign_addBridgeSlopData(long handle,
            BridgeDesign bridgeDesign, int pierIndex, int slopIndex, int index,
            long slopDataHandle, BridgeSlopData bridgeslopdata);

    public final static native boolean BridgeDesign_delBridgePier(long handle,
            BridgeDesign bridgeDesign, int index);

    public final static native boolean BridgeDesign_delBridgePierMoudlePoint(long handle,
            BridgeDesign bridgeDesign, int moudleIndex, int index);

    public final static native boolean BridgeDesign_delBridgeSlopData(long handle,
            BridgeDesign bridgeDesign, int pierIndex, int slopIndex, int index);

    public final static native boolean BridgeDesign_delCulvert(long handle,
            BridgeDesign bridgeDesign, int index);

    public final static native boolean BridgeDesign_delCulvertMoudle(long handle,
            BridgeDesign bridgeDesign, int index);

    public final static native boolean BridgeDesign_delCulvertMoudlePoint(long handle,
            BridgeDesign bridgeDesign, int moudleIndex, int index);

    public final static native boolean BridgeDesign_getBridgeSlopData(long handle,
            BridgeDesign bridgeDesign, int pierIndex, int slopIndex, int index,
            long slopDataHandle, BridgeSlopData bridgeslopdata);

    public final static native int BridgeDesign_getBridgeSlopDataCount(long handle,
            BridgeDesign bridgeDesign, int pierIndex, int slopIndex);

    public final static native int BridgeDesign_getCulvertCount(long handle, BridgeDesign bridgeDesign);

    public final static native boolean BridgeDesign_getCulvertMoudlePoint(long handle,
            BridgeDesign bridgeDesign, int moudleIndex, int index,
            long bridgeBase, BridgeBase bridgebase);

    public final static native int BridgeDesign_getCulvertMoudlePointCount(long handle,
            BridgeDesign bridgeDesign, int moudleIndex);

    public final static native boolean BridgeDesign_getCulvertMoudlePointResult(long handle,
            BridgeDesign bridgeDesign, int moudleIndex, int index,
            long bridgeBase, BridgeBase bridgebase);

    public final static native boolean BridgeDesign_setCulvert(long handle,
            BridgeDesign bridgeDesign, int index, long culvert, BridgePier bridgePier);

    public final static native void BridgePier_mileage_set(long handle, BridgePier bridgePier, double value);

    public final static native void BridgeSlop_azimuth_set(long handle, BridgeSlop object, double value);

    public final static native void BridgeSlop_bridgeSlopDataList_set(long handle, BridgeSlop object,
            long listHandle, VectorBridgeSlopData list);

    public final static native void BridgeSlop_north_set(long handle, BridgeSlop object, double value);

    /**
     * BrokenChain holds two doubles, beforMileage and afterMileage.
     */
    public final static native double BrokenChain_afterMileage_get(long handle, BrokenChain object);

    public final static native void BrokenChain_afterMileage_set(long handle, BrokenChain object, double value);

    public final static native double BrokenChain_beforMileage_get(long handle, BrokenChain object);

    public final static native void BrokenChain_beforMileage_set(long handle, BrokenChain object, double value);

    /**
     * A constant read from the library at run time. A method call is not a compile-time constant
     * in Java, so its result cannot be a switch case label; compare it with if, or store it once
     * in a static final field at start-up.
     */
    public final static native int CHANGESECTION_MARK_HEIGHTEN_get();

    public final static native double CalcEaseParam(long roadHandle, RoadHandle object,
            double mileage, double startValue, double endValue, double length,
            boolean isUpCurve, int valueType);

    /**
     * Coordinate carries east, north, radius, an int type and a boolean direction.
     */
    public final static native boolean Coordinate_direction_get(long handle, Coordinate object);

    public final static native void Coordinate_direction_set(long handle, Coordinate object, boolean value);

    public final static native double Coordinate_east_get(long handle, Coordinate object);

    public final static native void Coordinate_east_set(long handle, Coordinate object, double value);

    public final static native double Coordinate_north_get(long handle, Coordinate object);

    public final static native void Coordinate_north_set(long handle, Coordinate object, double value);

    public final static native double Coordinate_radius_get(long handle, Coordinate object);

    public final static native void Coordinate_radius_set(long handle, Coordinate object, double value);

    public final static native int Coordinate_type_get(long handle, Coordinate object);

    public final static native void Coordinate_type_set(long handle, Coordinate object, int value);

    public final static native int DESIGN_MODE_INTERSECTION_get();

    public final static native boolean DelBridgePier(long roadHandle, RoadHandle object, int index);

    public final static native boolean DelBridgePierMoudle(long roadHandle, RoadHandle object, int index);

    public final static native boolean DelBridgePierMoudlePoint(long roadHandle, RoadHandle object,
            int moudleIndex, int index);

    public final static native boolean DelBridgeSlopData(long roadHandle, RoadHandle object,
            int pierIndex, int slopIndex, int index);

    public final static native boolean DelCulvert(long roadHandle, RoadHandle object, int index);

    public final static native boolean DelCulvertMoudle(long roadHandle, RoadHandle object, int index);

    public final static native boolean DelCulvertMoudlePoint(long roadHandle, RoadHandle object,
            int moudleIndex, int index);

    public final static native boolean DelSideSlopMoudle(long roadHandle, RoadHandle object,
            int iMoudleNum, int iSecNumPos, int nIndex);

    public final static native boolean DelTunnelElement(long roadHandle, RoadHandle object,
            int outlineType, int index, int outlineCoordinate);

    public final static native boolean DelTunnelParam(long roadHandle, RoadHandle object, int index);

    public final static native boolean DeleteBrokenChain(long roadHandle, RoadHandle object, int iBrokenChainNum);

    public final static native boolean DeleteSideSlope(long roadHandle, RoadHandle object,
            int iSecNum, int iSecNumPos, int startNum);

    public final static native boolean DeleteVerticalCurve(long roadHandle, RoadHandle object, int iVerticalNum);

    /**
     * Handle form of RoadDesign_designRoad: it takes nothing beyond the handle, so it works from
     * what has been set through SetStartInformation, SetRoadDesignMode, SetStartMileage,
     * SetMileageInterval, SetMakeStakeType and the add calls.
     */
    public final static native int DesignRoad(long roadHandle, RoadHandle object);

    public final static native double DrawingPoint_east_get(long handle, DrawingPoint object);

    public final static native void DrawingPoint_east_set(long handle, DrawingPoint object, double value);

    public final static native String DrawingPoint_name_get(long handle, DrawingPoint object);

    public final static native void DrawingPoint_name_set(long handle, DrawingPoint object, String value);

    public final static native double DrawingPoint_north_get(long handle, DrawingPoint object);

    public final static native void DrawingPoint_north_set(long handle, DrawingPoint object, double value);

    /**
     * DrawingRange holds the four bounds minE, maxE, minN and maxN; setting all four before
     * GetDrawingPoint means the query does not depend on whatever values a newly created object
     * starts with.
     */
    public final static native double DrawingRange_maxE_get(long handle, DrawingRange object);

    public final static native void DrawingRange_maxE_set(long handle, DrawingRange object, double value);

    public final static native double DrawingRange_maxN_get(long handle, DrawingRange object);

    public final static native void DrawingRange_maxN_set(long handle, DrawingRange object, double value);

    public final static native double DrawingRange_minE_get(long handle, DrawingRange object);

    public final static native void DrawingRange_minE_set(long handle, DrawingRange object, double value);

    public final static native double DrawingRange_minN_get(long handle, DrawingRange object);

    public final static native void DrawingRange_minN_set(long handle, DrawingRange object, double value);

    /**
     * A class-level constant read through a static call with no object; Element_type_get returns
     * an int of the same kind for comparison with it.
     */
    public final static native int Element_ELEMENT_TYPE_NONE_get();

    public final static native double Element_azimuth1_get(long handle, Element object);

    public final static native void Element_azimuth1_set(long handle, Element object, double value);

    public final static native double Element_azimuth_get(long handle, Element object);

    public final static native void Element_azimuth_set(long handle, Element object, double value);

    public final static native boolean Element_direction_get(long handle, Element object);

    public final static native void Element_direction_set(long handle, Element object, boolean value);

    public final static native double Element_east_get(long handle, Element object);

    public final static native void Element_east_set(long handle, Element object, double value);

    public final static native double Element_endRadius_get(long handle, Element object);

    public final static native void Element_endRadius_set(long handle, Element object, double value);

    public final static native double Element_length_get(long handle, Element object);

    public final static native void Element_length_set(long handle, Element object, double value);

    public final static native double Element_mileage_get(long handle, Element object);

    public final static native void Element_mileage_set(long handle, Element object, double value);

    /**
     * modified is an int field, not a boolean, so code testing it compares with a number.
     */
    public final static native int Element_modified_get(long handle, Element object);

    public final static native void Element_modified_set(long handle, Element object, int value);

    public final static native double Element_north_get(long handle, Element object);

    public final static native void Element_north_set(long handle, Element object, double value);

    public final static native double Element_startRadius_get(long handle, Element object);

    public final static native void Element_startRadius_set(long handle, Element object, double value);

    public final static native int Element_type_get(long handle, Element object);

    public final static native void Element_type_set(long handle, Element object, int value);

    /**
     * Ends a road handle session and takes the wrapper as well as the address, so the wrapper
     * stays reachable during the call; StartRoadDesign is its counterpart.
     */
    public final static native void EndRoadDesign(long roadHandle, RoadHandle object);

    public final static native int ExportCurve(long roadHandle, RoadHandle object, String outPath);

    public final static native int ExportExtraFile(long roadHandle, RoadHandle object, String outPath);

    public final static native int ExportLongitudinalSlope(long roadHandle, RoadHandle object, String outPath);

    public final static native int ExportStakeCoordinate(long roadHandle, RoadHandle object, String outPath);

    /**
     * Four points go in by value and the crossing point comes out through dbE and dbN. The void
     * return means a pair of lines with no single crossing cannot be reported through a status,
     * only through what the arrays hold afterwards.
     */
    public final static native void Get2LineIntersection(double e1, double n1, double e2, double n2,
            double e3, double n3, double e4, double n4, double[] dbE, double[] dbN);

    /**
     * GetAzimuth and GetDistance need no handle: two plane points go in by value and a double
     * comes back, so they can be used for checks that do not depend on any loaded road.
     */
    public final static native double GetAzimuth(double e1, double n1, double e2, double n2);

    public final static native boolean GetBridgePier(long roadHandle, RoadHandle object, int index,
            long lBridgePier, BridgePier bridgePier);

    public final static native int GetBridgePierCount(long roadHandle, RoadHandle object);

    public final static native int GetBridgePierMoudleCount(long roadHandle, RoadHandle object);

    public final static native boolean GetBridgePierMoudleName(long roadHandle, RoadHandle object,
            int index, long name, RoadMoudleName moudleName);

    public final static native boolean GetBridgePierMoudlePoint(long roadHandle, RoadHandle object,
            int moudleIndex, int index, long lBridgeBase, BridgeBase bridgeBase);

    public final static native int GetBridgePierMoudlePointCount(long roadHandle, RoadHandle object,
            int moudleIndex);

    public final static native boolean GetBridgePierMoudlePointResult(long roadHandle, RoadHandle object,
            int moudleIndex, int index, long lBridgeBase, BridgeBase bridgeBase);

    public final static native boolean GetBridgeSlop(long roadHandle, RoadHandle object, int pierIndex,
            int slopIndex, double[] east, double[] north, double[] azimuth, double[] slopAngle);

    public final static native boolean GetBridgeSlopData(long roadHandle, RoadHandle object,
            int pierIndex, int slopIndex, int index, long lSlopData, BridgeSlopData slopData);

    public final static native int GetBridgeSlopDataCount(long roadHandle, RoadHandle object,
            int pierIndex, int slopIndex);

    public final static native boolean GetBridgeSlopePoint(long roadHandle, RoadHandle object,
            int pierIndex, int slopIndex, int dataIndex, int pointIndex, long lPoint,
            BridgePoint bridgePoint);

    public final static native boolean GetBrokenChain(long roadHandle, RoadHandle object,
            int iBrokenChainNum, long lBroken, BrokenChain brokenChain);

    public final static native int GetBrokenChainCount(long roadHandle, RoadHandle object);

    public final static native boolean GetCulvert(long roadHandle, RoadHandle object, int index,
            long lCulvert, BridgePier culvert);

    public final static native int GetCulvertCount(long roadHandle, RoadHandle object);

    public final static native int GetCulvertMoudleCount(long roadHandle, RoadHandle object);

    public final static native boolean GetCulvertMoudleName(long roadHandle, RoadHandle object,
            int index, long name, RoadMoudleName moudleName);

    public final static native boolean GetCulvertMoudlePoint(long roadHandle, RoadHandle object,
            int moudleIndex, int index, long lBridgeBase, BridgeBase bridgeBase);

    public final static native int GetCulvertMoudlePointCount(long roadHandle, RoadHandle object,
            int moudleIndex);

    public final static native boolean GetCulvertMoudlePointResult(long roadHandle, RoadHandle object,
            int moudleIndex, int index, long lBridgeBase, BridgeBase bridgeBase);

    public final static native double GetDistance(double e1, double n1, double e2, double n2);

    public final static native int GetDrawingPoint(long roadHandle, RoadHandle object,
            long handle_drawrange, DrawingRange drawrange2, double m_interval,
            long info_handle, VectorDrawingPoint drawing_point_list);

    public final static native boolean GetElementPoint(long roadHandle, RoadHandle object, int type,
            long left2, HeadHole left, long right2, HeadHole right,
            long sideSlope2, HeadHole sideSlope, int curve, double bothLen,
            int iReserT, long outResultHeadHole, HeadHole outResult);

    public final static native int GetElementPointCount(long roadHandle, RoadHandle object, int type,
            long left2, HeadHole left, long right2, HeadHole right,
            long sideSlope2, HeadHole sideSlope, int curve, double bothLen);

    public final static native boolean GetHeadHoleCoords(long roadHandle, RoadHandle object,
            int outlineType, int index, int pointIndex, int coordinate,
            double extraWidth, long headhole, HeadHole headHoleObj);

    public final static native int GetHeadHoleCoordsCount(long roadHandle, RoadHandle object,
            int outlineType, int index, int pointIndex, double extraWidth);

    public final static native int GetIntersectionIndex(long roadHandle, RoadHandle object);

    /**
     * Returns an int and takes a double array for the stake information, the array form of
     * RoadDesign_getMakeStakeInfo.
     */
    public final static native int GetMakeStakeInfo(long roadHandle, RoadHandle object, double[] makeStakeInfo);

    public final static native int GetRoadDesignMode(long roadHandle, RoadHandle object);

    public final static native double GetRoadMileage(long roadHandle, RoadHandle object, double[] dbMileage);

    public final static native boolean GetRoadSideNoHeight(long roadHandle,
            RoadHandle object, double dbMileage, int segment,
            long vectorPlate, VectorPlate plateNum, int type);

    /**
     * The entry is selected by iSecNum, iSecNumPos and startNum; mileage and type come back
     * through arrays and the slope lands in the SideSlope at lSideSlope, with GetSideSlopeCount
     * counting entries under the first two keys.
     */
    public final static native boolean GetSideSlope(long roadHandle, RoadHandle object,
            int iSecNum, int iSecNumPos, int startNum, double[] dbMileage,
            long lSideSlope, SideSlope sideSlope, int[] type);

    public final static native int GetSideSlopeCount(long roadHandle, RoadHandle object,
            int iSecNum, int iSecNumPos);

    /**
     * The array is the only mileage argument, so it serves both ways, holding the value passed in
     * and any value written back; the int type is the only other input.
     */
    public final static native boolean GetSrcMileage(long roadHandle, RoadHandle object,
            double[] dbMileage, int type);

    public final static native boolean GetStakeCoordinate(long roadHandle, RoadHandle object,
            int iIndex, long stakeCoordinateCPtr, StakeCoordinate stakeCoordinate);

    public final static native int GetStakeCoordinateCount(long roadHandle, RoadHandle object);

    /**
     * The position and a TunnelElement go in and the azimuth comes back through the double array;
     * TunnelDesign_getTunnelAzimuth names that output with a long instead.
     */
    public final static native boolean GetTunnelAzimuth(long roadHandle, RoadHandle object,
            double dbE, double dbN, long elementHandle, TunnelElement element, double[] azimuth);

    public final static native boolean GetTunnelElement(long roadHandle, RoadHandle object,
            int outlineType, int coordinate, int index, long elementHandle, TunnelElement element);

    public final static native int GetTunnelElementCount(long roadHandle, RoadHandle object,
            int outlineIndex, int type);

    public final static native boolean GetTunnelOutLineResult(long roadHandle, RoadHandle object,
            long pointHandle, TestPoint point, int nClacType, long resultHandle, TunnelResult result);

    public final static native boolean GetTunnelParam(long roadHandle, RoadHandle object, int index,
            long lParam, TunnelParam param);

    public final static native int GetTunnelParamCount(long roadHandle, RoadHandle object);

    public final static native boolean GetTunnelTestPointOutLineResult(long roadHandle, RoadHandle object,
            long lTestPoint, TunnelCoordinate testPoint, long resultHandle, TunnelResult out);

    public final static native boolean GetVerticalCurve(long roadHandle, RoadHandle object,
            int iVerticalNum, long lVertical, VerticalCurve verticalCurve);

    public final static native int GetVerticalCurveCount(long roadHandle, RoadHandle object);

    public final static native boolean InsertSideSlopMoudle(long roadHandle, RoadHandle object,
            int roadIndex, int transIndex, int regulatorIndex, long lPlate, Plate plate);

    public final static native int LoadExtraFile(long roadHandle, RoadHandle object, String extraPath);

    /**
     * The MAX_ values are read from the library rather than written into Java, so limits used in
     * Java code stay in step with the library; each read is a native call.
     */
    public final static native int MAKE_STAKE_TYPE_MARK_get();

    public final static native int MAX_DIRECTION_get();

    public final static native int MAX_NAME_SIZE_get();

    public final static native int MAX_PIER_get();

    public final static native int MAX_REMARK_SIZE_get();

    public final static native int MAX_VALUE_get();

    /**
     * MileageLimit carries a boolean used, the doubles min and max, and the ints index1 and
     * index2; it is read with GetMileageLimit and applied with SetMileageLimit.
     */
    public final static native int MileageLimit_index1_get(long handle, MileageLimit object);

    public final static native void MileageLimit_index1_set(long handle, MileageLimit object, int value);

    public final static native int MileageLimit_index2_get(long handle, MileageLimit object);

    public final static native void MileageLimit_index2_set(long handle, MileageLimit object, int value);

    public final static native double MileageLimit_max_get(long handle, MileageLimit object);

    public final static native void MileageLimit_max_set(long handle, MileageLimit object, double value);

    public final static native double MileageLimit_min_get(long handle, MileageLimit object);

    public final static native void MileageLimit_min_set(long handle, MileageLimit object, double value);

    public final static native boolean MileageLimit_used_get(long handle, MileageLimit object);

    public final static native void MileageLimit_used_set(long handle, MileageLimit object, boolean value);

    public final static native int OpenProject(long roadHandle, RoadHandle object, String datapathName);

    /**
     * The handle form of ovalCurve11 has no overloads, so callers always pass both isInQu and
     * isOutQu.
     */
    public final static native boolean OvalCurve11(long roadHandle, RoadHandle object, long userPoint1,
            Intersection roadSrcIntersect, long roadSrcElement4, Intersection roadSrcIntersect2,
            long roadSrcElement2, Intersection roadSrcIntersect3, long roadSrcElement3, OvalCurve1Param ovalParam,
            long roadSrcElement1, Intersection Intersection6, long userPoint2, Intersection userPoint0,
            boolean isInQu, boolean isOutQu);

    /**
     * Plate carries dHeight, distance, east, north, height, slopeRatio and width as doubles, and
     * name and type as Strings, so a plate type is compared as text rather than as an int.
     */
    public final static native double Plate_dHeight_get(long handle, Plate object);

    public final static native void Plate_dHeight_set(long handle, Plate object, double value);

    public final static native double Plate_distance_get(long handle, Plate object);

    public final static native void Plate_distance_set(long handle, Plate object, double value);

    public final static native double Plate_east_get(long handle, Plate object);

    public final static native void Plate_east_set(long handle, Plate object, double value);

    public final static native double Plate_height_get(long handle, Plate object);

    public final static native void Plate_height_set(long handle, Plate object, double value);

    public final static native String Plate_name_get(long handle, Plate object);

    public final static native void Plate_name_set(long handle, Plate object, String value);

    public final static native double Plate_north_get(long handle, Plate object);

    public final static native void Plate_north_set(long handle, Plate object, double value);

    public final static native double Plate_slopeRatio_get(long handle, Plate object);

    public final static native void Plate_slopeRatio_set(long handle, Plate object, double value);

    public final static native String Plate_type_get(long handle, Plate object);

    public final static native void Plate_type_set(long handle, Plate object, String value);

    public final static native double Plate_width_get(long handle, Plate object);

    public final static native void Plate_width_set(long handle, Plate object, double value);

    /**
     * Read at run time like the other constants; the int returned by DesignRoad and
     * RoadDesign_designRoad can be compared with it.
     */
    public final static native int ROAD_DESIGN_SUCCEED_get();

    /**
     * Like RoadDesign_GetTunnelDesign it returns a bare long from an existing RoadDesign, and
     * BridgeDesign_setRoadDesign links a bridge design the other way.
     */
    public final static native long RoadDesign_GetBridgeDesign(long designHandle, RoadDesign Object);

    public final static native boolean RoadDesign_addChangeSectionList__SWIG_1(long objectHandle,
            RoadDesign object, double dbMileage, int iSecNum, int iSecNumPos,
            long lSection, int type, int startNum);

    public final static native boolean RoadDesign_addChangeSectionList__SWIG_2(long objectHandle,
            RoadDesign object, double dbMileage, int iSecNum, int iSecNumPos,
            long lSection, int type);

    public final static native boolean RoadDesign_addChangeSection__SWIG_0(long objectHandle,
            RoadDesign object, double dbMileage, int iSecNum, int iSecNumPos,
            long lSection, VectorDouble vectorDouble, int type, int index);

    public final static native boolean RoadDesign_addChangeSection__SWIG_2(long objectHandle,
            RoadDesign object, double dbMileage, int iSecNum, int iSecNumPos,
            long lSection, VectorDouble vectorDouble);

    public final static native boolean RoadDesign_addSideSlope__SWIG_0(long objectHandle,
            RoadDesign object, double dbMileage, int iSecNum, int iSecNumPos,
            long lSideSlope, SideSlope sideSlope, int type);

    public final static native boolean RoadDesign_addSideSlope__SWIG_1(long objectHandle,
            RoadDesign object, double dbMileage, int iSecNum, int iSecNumPos,
            long lSideSlope, SideSlope sideSlope);

    /**
     * Tunnel parameters on a RoadDesign are added at index, deleted by index, read by index and
     * counted, and RoadDesign_getTunnelTransformResult uses one by index together with scalar
     * inputs.
     */
    public final static native boolean RoadDesign_addTunnelParam(long objectHandle,
            RoadDesign object, int index, long lParam, TunnelParam param);

    public final static native boolean RoadDesign_delTunnelParam(long objectHandle,
            RoadDesign object, int index);

    public final static native boolean RoadDesign_deleteSideSlope(long objectHandle,
            RoadDesign object, int iSecNum, int iSecNumPos, int startNum);

    public final static native int RoadDesign_getMoudleCount(long objectHandle,
            RoadDesign object, int iModle);

    public final static native boolean RoadDesign_getMoudlePlate(long objectHandle,
            RoadDesign object, int iMoudleNum, int iSecNumPos, int iPlateNum,
            long lPlate, Plate plate);

    public final static native int RoadDesign_getMoudlePlateCount(long objectHandle,
            RoadDesign object, int iMoudleNum, int iSecNumPos);

    public final static native boolean RoadDesign_getSideSlopOffset__SWIG_0(long objectHandle,
            RoadDesign object, double dbEast, double dbNorth, double dbMileage,
            double dbDesignHeight, int type, long dbSideSlopOffset,
            long dbSideSlopHight, int iMoudleIndex);

    public final static native boolean RoadDesign_getSideSlopOffset__SWIG_1(long objectHandle,
            RoadDesign object, double dbEast, double dbNorth, double dbMileage,
            double dbDesignHeight, int type, long dbSideSlopOffset,
            long dbSideSlopHight);

    public final static native boolean RoadDesign_getTunnelParam(long objectHandle,
            RoadDesign object, int index, long lParam, TunnelParam param);

    public final static native int RoadDesign_getTunnelParamCount(long objectHandle, RoadDesign object);

    public final static native boolean RoadDesign_getTunnelTransformResult(long objectHandle,
            RoadDesign object, int index, long param, TunnelParam param2,
            double e, double n, double a, double h, double len);

    public final static native boolean RoadDesign_setChangeSection__SWIG_2(long objectHandle,
            RoadDesign object, int segment, int outline, int nid,
            double height, long list, VectorDouble vectorDouble);

    /**
     * Replaces the plate at nIndex under iMoudleNum and iSecNumPos with the Plate at lPlate;
     * setSideSlopMoudle is the handle form with the same arguments.
     */
    public final static native boolean RoadDesign_setSideSlopMoudle(long objectHandle,
            RoadDesign object, int iMoudleNum, int iSecNumPos, int nIndex,
            long lPlate, Plate plate);

    /**
     * The two setSideSlope forms differ only by the trailing type, which __SWIG_0 passes and
     * __SWIG_1 omits; SetSideSlope on the handle always takes it.
     */
    public final static native boolean RoadDesign_setSideSlope__SWIG_0(long objectHandle,
            RoadDesign object, int iSecNum, int iSecNumPos, int startNum,
            double dbMileage, long lSideSlope, SideSlope sideSlope, int type);

    public final static native boolean RoadDesign_setSideSlope__SWIG_1(long objectHandle,
            RoadDesign object, int iSecNum, int iSecNumPos, int startNum,
            double dbMileage, long lSideSlope, SideSlope sideSlope);

    /**
     * Like the other constant getters, these read values from the library;
     * SECTION_DIRECTION_LEFT_get, SETTING_OUT_MODE_ROAD_get and SIDESLOPE_MARK_FILL_get take no
     * arguments and can be called before any handle exists.
     */
    public final static native int SECTION_DIRECTION_LEFT_get();

    public final static native int SETTING_OUT_MODE_ROAD_get();

    public final static native int SIDESLOPE_MARK_FILL_get();

    /**
     * Handle form of RoadIO_saveProject: the road handle and the path are all it needs, and the
     * int is its only result.
     */
    public final static native int SaveProject(long roadHandle, RoadHandle object, String datapathName);

    public final static native boolean SetBridgePier(long roadHandle, RoadHandle object, int index,
            long lBridgePier, BridgePier bridgePier);

    public final static native boolean SetBridgePierMoudleName(long roadHandle, RoadHandle object,
            int index, String moudleName);

    public final static native boolean SetBridgePierMoudlePoint(long roadHandle, RoadHandle object,
            int moudleIndex, int index, long lBridgeBase, BridgeBase bridgeBase);

    public final static native boolean SetBridgeSlop(long roadHandle, RoadHandle object,
            int pierIndex, int slopIndex, double east, double north, double azimuth, double slopAngle);

    public final static native boolean SetBridgeSlopData(long roadHandle, RoadHandle object,
            int pierIndex, int slopIndex, int index, long lSlopData, BridgeSlopData slopData);

    public final static native boolean SetBrokenChain(long roadHandle, RoadHandle object,
            int iBrokenChainNum, long lBroken, BrokenChain brokenChain);

    public final static native boolean SetCulvert(long roadHandle, RoadHandle object, int index,
            long lCulvert, BridgePier culvert);

    public final static native boolean SetCulvertMoudleName(long roadHandle, RoadHandle object,
            int index, String moudleName);

    public final static native boolean SetCulvertMoudlePoint(long roadHandle, RoadHandle object,
            int moudleIndex, int index, long lBridgeBase, BridgeBase bridgeBase);

    /**
     * These setters return void, so a rejected value is invisible at this point; the effect shows
     * only in later results such as the int returned by DesignRoad.
     */
    public final static native void SetMakeStakeType(long roadHandle, RoadHandle object, int iType);

    public final static native void SetMileageInterval(long roadHandle, RoadHandle object, double dMileageInterval);

    public final static native void SetRoadDesignMode(long roadHandle, RoadHandle object, int mode);

    public final static native boolean SetSideSlope(long roadHandle, RoadHandle object,
            int iSecNum, int iSecNumPos, int startNum, double dbMileage,
            long lSideSlope, SideSlope sideSlope, int type);

    public final static native boolean SetStartInformation(long roadHandle, RoadHandle object,
            double dE, double dN, double azimuth);

    public final static native void SetStartMileage(long roadHandle, RoadHandle object, double dStartMileage);

    public final static native boolean SetTunnelElement(long roadHandle, RoadHandle object,
            int outlineType, int index, int coordinate, long element, TunnelElement tunnelElement);

    public final static native boolean SetVerticalCurve(long roadHandle, RoadHandle object,
            int iVerticalNum, long lVertical, VerticalCurve verticalCurve);

    /**
     * SettingOutResult is the output record of RoadSettingOut and SettingOut_roadSettingOut, with
     * azimuth, dE, dN, dH, designH, distance, horizontal, vertical, mileage, mileageDiff, offset
     * and stakeMileage as doubles, index and index1 as ints, and a String name.
     */
    public final static native double SettingOutResult_azimuth_get(long handle, SettingOutResult object);

    public final static native void SettingOutResult_azimuth_set(long handle, SettingOutResult object, double value);

    public final static native double SettingOutResult_dE_get(long handle, SettingOutResult object);

    public final static native void SettingOutResult_dE_set(long handle, SettingOutResult object, double value);

    public final static native double SettingOutResult_dH_get(long handle, SettingOutResult object);

    public final static native void SettingOutResult_dH_set(long handle, SettingOutResult object, double value);

    public final static native double SettingOutResult_dN_get(long handle, SettingOutResult object);

    public final static native void SettingOutResult_dN_set(long handle, SettingOutResult object, double value);

    public final static native double SettingOutResult_designH_get(long handle, SettingOutResult object);

    public final static native void SettingOutResult_designH_set(long handle, SettingOutResult object, double value);

    public final static native double SettingOutResult_distance_get(long handle, SettingOutResult object);

    public final static native void SettingOutResult_distance_set(long handle, SettingOutResult object, double value);

    public final static native double SettingOutResult_horizontal_get(long handle, SettingOutResult object);

    public final static native void SettingOutResult_horizontal_set(long handle, SettingOutResult object, double value);

    public final static native int SettingOutResult_index1_get(long handle, SettingOutResult object);

    public final static native void SettingOutResult_index1_set(long handle, SettingOutResult object, int value);

    public final static native int SettingOutResult_index_get(long handle, SettingOutResult object);

    public final static native void SettingOutResult_index_set(long handle, SettingOutResult object, int value);

    public final static native double SettingOutResult_mileageDiff_get(long handle, SettingOutResult object);

    public final static native void SettingOutResult_mileageDiff_set(long handle, SettingOutResult object, double value);

    public final static native double SettingOutResult_mileage_get(long handle, SettingOutResult object);

    public final static native void SettingOutResult_mileage_set(long handle, SettingOutResult object, double value);

    public final static native String SettingOutResult_name_get(long handle, SettingOutResult object);

    public final static native void SettingOutResult_name_set(long handle, SettingOutResult object, String value);

    public final static native double SettingOutResult_offset_get(long handle, SettingOutResult object);

    public final static native void SettingOutResult_offset_set(long handle, SettingOutResult object, double value);

    public final static native double SettingOutResult_stakeMileage_get(long handle, SettingOutResult object);

    public final static native void SettingOutResult_stakeMileage_set(long handle, SettingOutResult object, double value);

    public final static native double SettingOutResult_vertical_get(long handle, SettingOutResult object);

    public final static native void SettingOutResult_vertical_set(long handle, SettingOutResult object, double value);

    /**
     * __SWIG_0 inserts at index and __SWIG_1 takes no position at all; AddStake on the session
     * handle always takes the index.
     */
    public final static native boolean SettingOut_addStake__SWIG_0(long settingOut, SettingOut object,
            long lDistDetial, StakeCoordinate stake, int index);

    public final static native boolean SettingOut_addStake__SWIG_1(long settingOut, SettingOut object,
            long lDistDetial, StakeCoordinate stake);

    /**
     * The name reads cleaSettingOut; calls have to use that exact spelling for the JVM to find the
     * native symbol.
     */
    public final static native void SettingOut_cleaSettingOut(long settingOut, SettingOut object);

    public final static native boolean SettingOut_deleteStake(long settingOut, SettingOut object, int index);

    public final static native long SettingOut_getMileageLimit(long settingOut, SettingOut object);

    public final static native boolean SettingOut_getStake(long settingOut, SettingOut object, int index,
            long lDistDetial, StakeCoordinate stake);

    public final static native int SettingOut_getStakeCount(long settingOut, SettingOut object);

    /**
     * e, n, h and iFlag are longs passed by value, so unlike GetTarget's arrays they cannot hand
     * values back into the caller's variables.
     */
    public final static native int SettingOut_getTarget(long settingOut, SettingOut object,
            long e, long n, long h, long iFlag);

    public final static native int SettingOut_roadSettingOut(long settingOut, SettingOut object,
            double dbEast, double dbNorth, double dbHeight, long lDistDetial, SettingOutResult out);

    public final static native void SettingOut_setMileageLimit(long settingOut, SettingOut object,
            long lLimitHandle, MileageLimit limit);

    public final static native boolean SettingOut_setRoad(long settingOut, SettingOut object,
            long roadHandle, RoadHandle roadHandle2);

    public final static native boolean SettingOut_setStake(long settingOut, SettingOut object, int index,
            long lDistDetial, StakeCoordinate stake);

    /**
     * The setTarget overloads form a ladder: __SWIG_0 takes targetType, e, n, h and iFlag, and
     * each later form drops the last argument, down to __SWIG_3 with targetType and e alone.
     */
    public final static native void SettingOut_setTarget__SWIG_0(long settingOut, SettingOut object,
            int targetType, double e, double n, double h, int iFlag);

    public final static native void SettingOut_setTarget__SWIG_1(long settingOut, SettingOut object,
            int targetType, double e, double n, double h);

    public final static native void SettingOut_setTarget__SWIG_2(long settingOut, SettingOut object,
            int targetType, double e, double n);

    public final static native void SettingOut_setTarget__SWIG_3(long settingOut, SettingOut object,
            int targetType, double e);

    /**
     * SideSlopMoudle holds a String name and a plate list whose getter returns a long and whose
     * setter takes a VectorPlate address plus wrapper.
     */
    public final static native String SideSlopMoudle_name_get(long handle, SideSlopMoudle object);

    public final static native void SideSlopMoudle_name_set(long handle, SideSlopMoudle object, String value);

    public final static native long SideSlopMoudle_plate_get(long handle, SideSlopMoudle object);

    public final static native void SideSlopMoudle_plate_set(long handle, SideSlopMoudle object,
            long plateHandle, VectorPlate plate);

    /**
     * A class-level constant for SideSlope modes; SideSlope_mode_get returns an int that can be
     * compared with it.
     */
    public final static native int SideSlope_SIDESLOPE_MODE_MUTATION_get();

    public final static native int SideSlope_mode_get(long handle, SideSlope object);

    public final static native void SideSlope_mode_set(long handle, SideSlope object, int value);

    public final static native int SideSlope_moudleIndex_get(long handle, SideSlope object);

    public final static native void SideSlope_moudleIndex_set(long handle, SideSlope object, int value);

    public final static native long SideSlope_plateList_get(long handle, SideSlope object);

    public final static native void SideSlope_plateList_set(long handle, SideSlope object,
            long plateHandle, VectorPlate plateList);

    /**
     * StakeCoordinate carries azimuth, east, north, height and mileage as doubles, index as an
     * int, and mark and name as Strings.
     */
    public final static native double StakeCoordinate_azimuth_get(long handle, StakeCoordinate object);

    public final static native void StakeCoordinate_azimuth_set(long handle, StakeCoordinate object, double value);

    public final static native double StakeCoordinate_east_get(long handle, StakeCoordinate object);

    public final static native void StakeCoordinate_east_set(long handle, StakeCoordinate object, double value);

    public final static native double StakeCoordinate_height_get(long handle, StakeCoordinate object);

    public final static native void StakeCoordinate_height_set(long handle, StakeCoordinate object, double value);

    public final static native int StakeCoordinate_index_get(long handle, StakeCoordinate object);

    public final static native void StakeCoordinate_index_set(long handle, StakeCoordinate object, int value);

    public final static native String StakeCoordinate_mark_get(long handle, StakeCoordinate object);

    public final static native void StakeCoordinate_mark_set(long handle, StakeCoordinate object, String value);

    public final static native double StakeCoordinate_mileage_get(long handle, StakeCoordinate object);

    public final static native void StakeCoordinate_mileage_set(long handle, StakeCoordinate object, double value);

    public final static native String StakeCoordinate_name_get(long handle, StakeCoordinate object);

    public final static native void StakeCoordinate_name_set(long handle, StakeCoordinate object, String value);

    public final static native double StakeCoordinate_north_get(long handle, StakeCoordinate object);

    public final static native void StakeCoordinate_north_set(long handle, StakeCoordinate object, double value);

    /**
     * Returns a road handle address with no arguments; EndRoadDesign takes it back together with
     * its RoadHandle wrapper, while new_RoadHandle and delete_RoadHandle form the other pair.
     */
    public final static native long StartRoadDesign();

    public final static native void SwitchBack(long roadHandle, RoadHandle object,
            int segment, double dbMileage, int type);

    /**
     * Same arguments as RoadDesign_switchBack1 except the last: type2 is an int array here, so a
     * value written to it is visible in Java after the call.
     */
    public final static native double SwitchBack1(long roadHandle, RoadHandle object,
            long userPoint, Intersection userIntersection,
            long userPoint1, Intersection userIntersection1, long userPoint2, Intersection userIntersection2,
            double dbMileage, int type,
            long front_handle, Intersection front_xy, long behind_handle, Intersection behind_xy, int[] type2);

    public final static native double TunnelCoordinate_height_get(long handle, TunnelCoordinate object);

    public final static native void TunnelCoordinate_height_set(long handle, TunnelCoordinate object, double value);

    public final static native int TunnelCoordinate_moudleIndex_get(long handle, TunnelCoordinate object);

    public final static native void TunnelCoordinate_moudleIndex_set(long handle, TunnelCoordinate object, int value);

    public final static native void TunnelCoordinate_offset_set(long handle, TunnelCoordinate object, double value);

    public final static native double TunnelCoordinate_tunnelOffset_get(long handle, TunnelCoordinate object);

    public final static native void TunnelCoordinate_tunnelOffset_set(long handle, TunnelCoordinate object, double value);

    /**
     * TunnelDesign outlines are added by type and deleted by index, and their modules are added
     * and deleted by nIndex and nType, the same layout as AddOutLine and AddOutLineMoudle on the
     * handle.
     */
    public final static native boolean TunnelDesign_addOutLine(long objectHandle, TunnelDesign design, int type);

    public final static native boolean TunnelDesign_addOutLineMoudle(long objectHandle, TunnelDesign design,
            int nIndex, int nType);

    public final static native boolean TunnelDesign_delOutLine(long objectHandle, TunnelDesign design, int index);

    public final static native boolean TunnelDesign_delOutLineMoudle(long objectHandle, TunnelDesign design,
            int nIndex, int nType);

    public final static native int TunnelDesign_getHeadHoleCoordsCount(long objectHandle, TunnelDesign design,
            int outlineType, int index, int pointIndex, double extraWidth);

    public final static native int TunnelDesign_getOutLineMoudleCount(long objectHandle, TunnelDesign design,
            int nIndex);

    /**
     * The azimuth output is a long here, passed by value, while GetTunnelAzimuth on the handle
     * uses a double array.
     */
    public final static native boolean TunnelDesign_getTunnelAzimuth(long objectHandle, TunnelDesign design,
            double dbE, double dbN, long elementHandle, TunnelElement element, long azimuth);

    /**
     * Takes only the handle and returns nothing; RoadDesign_updateData is the object form.
     */
    public final static native void UpdateData(long roadHandle, RoadHandle object);

    /**
     * VectorDrawingPoint holds the points from GetDrawingPoint; add and set take a DrawingPoint
     * address plus wrapper, and get returns a bare long for the DrawingPoint_ getters.
     */
    public final static native void VectorDrawingPoint_add(long handle, VectorDrawingPoint object,
            long pointHandle, DrawingPoint point);

    public final static native long VectorDrawingPoint_capacity(long handle, VectorDrawingPoint object);

    public final static native void VectorDrawingPoint_clear(long handle, VectorDrawingPoint object);

    public final static native long VectorDrawingPoint_get(long handle, VectorDrawingPoint object, int index);

    public final static native boolean VectorDrawingPoint_isEmpty(long handle, VectorDrawingPoint object);

    public final static native void VectorDrawingPoint_reserve(long handle, VectorDrawingPoint object, long n);

    public final static native void VectorDrawingPoint_set(long handle, VectorDrawingPoint object, int index,
            long pointHandle, DrawingPoint point);

    public final static native long VectorDrawingPoint_size(long handle, VectorDrawingPoint object);

    /**
     * VectorPlate is the list filled by the road side and standard section queries and attached to
     * SideSlope and SideSlopMoudle; add and set take a Plate address plus wrapper.
     */
    public final static native void VectorPlate_add(long handle, VectorPlate object, long plateHandle, Plate plate);

    public final static native long VectorPlate_capacity(long handle, VectorPlate object);

    public final static native void VectorPlate_clear(long handle, VectorPlate object);

    public final static native long VectorPlate_get(long handle, VectorPlate object, int index);

    public final static native boolean VectorPlate_isEmpty(long handle, VectorPlate object);

    public final static native void VectorPlate_reserve(long handle, VectorPlate object, long n);

    public final static native void VectorPlate_set(long handle, VectorPlate object, int index,
            long plateHandle, Plate plate);

    public final static native long VectorPlate_size(long handle, VectorPlate object);

    /**
     * VerticalCurve carries distance, endMileage, height, mileage, radius, slope and startMileage
     * as doubles and index, index1, index2 and type as ints.
     */
    public final static native double VerticalCurve_distance_get(long handle, VerticalCurve object);

    public final static native void VerticalCurve_distance_set(long handle, VerticalCurve object, double value);

    public final static native double VerticalCurve_endMileage_get(long handle, VerticalCurve object);

    public final static native void VerticalCurve_endMileage_set(long handle, VerticalCurve object, double value);

    public final static native double VerticalCurve_height_get(long handle, VerticalCurve object);

    public final static native void VerticalCurve_height_set(long handle, VerticalCurve object, double value);

    public final static native int VerticalCurve_index1_get(long handle, VerticalCurve object);

    public final static native void VerticalCurve_index1_set(long handle, VerticalCurve object, int value);

    public final static native int VerticalCurve_index2_get(long handle, VerticalCurve object);

    public final static native void VerticalCurve_index2_set(long handle, VerticalCurve object, int value);

    public final static native int VerticalCurve_index_get(long handle, VerticalCurve object);

    public final static native void VerticalCurve_index_set(long handle, VerticalCurve object, int value);

    public final static native double VerticalCurve_mileage_get(long handle, VerticalCurve object);

    public final static native void VerticalCurve_mileage_set(long handle, VerticalCurve object, double value);

    public final static native double VerticalCurve_radius_get(long handle, VerticalCurve object);

    public final static native void VerticalCurve_radius_set(long handle, VerticalCurve object, double value);

    public final static native double VerticalCurve_slope_get(long handle, VerticalCurve object);

    public final static native void VerticalCurve_slope_set(long handle, VerticalCurve object, double value);

    public final static native double VerticalCurve_startMileage_get(long handle, VerticalCurve object);

    public final static native void VerticalCurve_startMileage_set(long handle, VerticalCurve object, double value);

    public final static native int VerticalCurve_type_get(long handle, VerticalCurve object);

    public final static native void VerticalCurve_type_set(long handle, VerticalCurve object, int value);

    /**
     * Each delete_ method takes only a long, with no wrapper, so the call itself keeps no Java
     * object reachable; a given address should be passed to it no more than once.
     */
    public final static native void delete_BridgeSlop(long handle);

    public final static native void delete_BridgeSlopData(long handle);

    public final static native void delete_BrokenChain(long handle);

    public final static native void delete_DrawingPoint(long handle);

    public final static native void delete_DrawingRange(long handle);

    public final static native void delete_Element(long handle);

    public final static native void delete_HeadHole(long handle);

    public final static native void delete_MileageLimit(long handle);

    public final static native void delete_OutLine(long handle);

    public final static native void delete_Plate(long handle);

    public final static native void delete_RoadMoudleName(long handle);

    public final static native void delete_SettingOut(long handle);

    public final static native void delete_SettingOutResult(long handle);

    public final static native void delete_SideSlopMoudle(long handle);

    public final static native void delete_SideSlope(long handle);

    public final static native void delete_StakeCoordinate(long handle);

    public final static native void delete_VectorBridgeBase(long handle);

    public final static native void delete_VectorBridgeMoudle(long handle);

    public final static native void delete_VectorDrawingPoint(long handle);

    public final static native void delete_VectorPlate(long handle);

    public final static native void delete_VectorTunnelElement(long handle);

    public final static native void delete_VerticalCurve(long handle);

    /**
     * The new_ methods take no arguments, apart from the Vector constructors with a count, and
     * return bare addresses; each object created this way is reached only through the long, so
     * losing the value leaves no Java route to release it.
     */
    public final static native long new_BridgeDesign();

    public final static native long new_BridgeSlop();

    public final static native long new_BrokenChain();

    public final static native long new_Coordinate();

    public final static native long new_DrawingPoint();

    public final static native long new_DrawingRange();

    public final static native long new_Element();

    public final static native long new_HeadHole();

    public final static native long new_Intersection();

    public final static native long new_MileageLimit();

    public final static native long new_OutLine();

    public final static native long new_OvalCurve1Param();

    public final static native long new_Plate();

    public final static native long new_RoadMoudleName();

    public final static native long new_SettingOut();

    public final static native long new_SettingOutResult();

    public final static native long new_SideSlopMoudle();

    public final static native long new_SideSlope();

    public final static native long new_StakeCoordinate();

    /**
     * The two VectorBridgeBase constructors differ in that __SWIG_1 takes a long count and
     * __SWIG_0 takes nothing; the VectorDouble, VectorDrawingPoint and VectorPlate constructors
     * below follow the same split.
     */
    public final static native long new_VectorBridgeBase__SWIG_0();

    public final static native long new_VectorBridgeBase__SWIG_1(long count);

    public final static native long new_VectorDouble__SWIG_1(long count);

    public final static native long new_VectorDrawingPoint__SWIG_0();

    public final static native long new_VectorDrawingPoint__SWIG_1(long count);

    public final static native long new_VectorPlate__SWIG_0();

    public final static native long new_VectorPlate__SWIG_1(long count);

    public final static native long new_VerticalCurve();

    /**
     * Handle form of RoadDesign_setSideSlopMoudle, with the same nIndex under iMoudleNum and
     * iSecNumPos; unlike the other handle functions its name starts with a lower-case letter, and
     * calls must use it exactly as written.
     */
    public final static native boolean setSideSlopMoudle(long roadHandle, RoadHandle object,
            int iMoudleNum, int iSecNumPos, int nIndex, long lPlate, Plate plate);
}
