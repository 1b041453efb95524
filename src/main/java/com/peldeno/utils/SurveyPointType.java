/*
 * Integer codes for point and station kinds, grouped mostly by leading digit: 1000s for station
 * and backsight points, 2000s for collected, imported and GNSS points, 3000s for stakeout kinds,
 * and 0 to 5 for station setup modes. All of the values are distinct.
 */
package com.peldeno.utils;

public class SurveyPointType {
	//1、默认设置
	public static final int  type_station_point = 1000;//测站点
	public static final int  type_backsign_point = 1001;//后视参数设置点
	public static final int  type_backsign_point_survey = 1002;//后视点采集点
	/**
	 * Although it is listed in the default group, this code sits inside the 2000 range, so new
	 * 2000-series codes must avoid 2002.
	 */
	public static final int  type_calculate_point = 2002;//计算点
	
	//2、采集点位
	public static final int type_normal_survey = 2000;//普通采集
    public static final int type_input_point = 2001;//键盘输入点
    public static final int type_distance_eccentricity = 2004;//距离偏心
    public static final int type_line_eccentricity = 2005;//线偏心
    public static final int type_plane_eccentricity = 2006;//面偏心
    public static final int type_cylinder_survey = 2007;//圆柱采集
    public static final int type_control_point = 2101;//控制点添加点位
    /**
     * Declaration order does not follow value order here or among the stakeout codes, so check the
     * whole group before choosing a new value.
     */
    public static final int type_inport_point = 2003;//导入点
    public static final int type_gnss_point = 2100;//GNSS点

    //3、放样点位
    public static final int type_point_stakeout = 3000;//点位放样
    public static final int type_line_stakeout = 3001;//直线放样
    public static final int type_curve_stakeout = 3002;//曲线放样
    public static final int type_angle_stakeout = 3004;//角度放样
    public static final int type_sector_stakeout = 3005;//扇形放样
    public static final int type_road_stakeout = 3003;//道路放样
    public static final int type_tunnel_stakeout = 3007;//隧道放样
    public static final int type_slop_stakeout = 3006;//边坡放样
    public static final int type_bridge_stakeout = 3008;//桩柱放样
    public static final int type_back_calculation_stakeout = 3009;//后方交会放样
    public static final int type_hole_stakeout = 3010;//开挖放样
    public static final int type_tunnel_analyse_stakeout = 3011;//隧道分析
    public static final int type_culvert_stakeout = 3012;//涵洞放样
    public static final int type_line_direction_stakeout = 3013;//线方向放样
    public static final int type_reference_line_stakeout = 3014;//基准线放样
    public static final int type_reference_arc_stakeout = 3015;//基准圆弧放样
    public static final int type_conical_slope_stakeout = 3016;//圆锥放样

    //4、测站类型
    public static final int type_station = 0;//测站设置
    public static final int type_backsign = 1;//后视设置
    public static final int type_backsign_angle = 2;//后视角输入
    public static final int type_resection = 3;//后方交会
    public static final int type_freedom_station = 4;//自由设站
    public static final int type_any_site_station = 5;//任意测站

    /**
     * Lies above every other 2000-series code and belongs to none of the listed groups.
     */
    public static final int type_only_angle = 2200;//后视 只管角度
	
}
