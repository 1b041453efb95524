/*
 * Solves triangles from three sides, two sides and their included angle, a side with two angles,
 * or three plane points. Each solver checks its input and returns null when no proper triangle
 * results, then derives missing sides and angles with the laws of sines and cosines, the area with
 * Heron's formula and the perimeter by summing the sides. All angles are taken and returned in
 * degrees.
 */
package com.garnovex.basiccommon;

public class ToolCalculateAngleCalculateManage {

    public ToolCalculateAngleCalculateManage() {

    }

    //已知三边求其他和面积 输入参数：已知a,b,c三边  返回参数：分别返回 c,b,a对应的 角C，角B，角A,面积S，周长
    public double[] getThreeSideToThreeAngleAndArea(double side1,double side2,double side3){
        // Rejects non-positive sides and any side at least the sum of the other two; 1, 2, 3 is
        // flat and returns null.
        if(side1 <= 0.0 || side2 <= 0.0 || side3 <= 0.0 || side1 + side2 <= side3 || side1 + side3 <= side2 || side3 + side2 <= side1){
            return null;
        }

        double[] result = new double[5];
        // Angles opposite side3, then side2, then side1; sides 3, 4, 5 give 90, about 53.13 and
        // about 36.87 degrees, area 6 and perimeter 12.
        result[0] = getAngleByCosineLaw(side1,side2,side3);
        result[1] = getAngleByCosineLaw(side1,side3,side2);
        result[2] = getAngleByCosineLaw(side2,side3,side1);
        result[3] = getThreeSideToArea(side1,side2,side3);
        result[4] = getThreeSideToLength(side1,side2,side3);

        return result;
    }

    //边―角―边 求其他和面积 输入参数：已知两边a,b, 两边夹角C  返回参数：分别返回 第3边长c，角B，角A，面积S，周长
    public double[] getSideAngleSideToOtherAndArea(double side1,double Angle,double side2){
        if(side1 <= 0.0 || Angle <= 0.0 || side2 <= 0.0 || Angle >= 180.0){
            return null;
        }
        // Law of cosines: sides 3 and 4 with 90 degrees between them give a third side of 5.
        double side3 = Math.sqrt(side1 * side1 + side2 * side2 - 2 * side1 * side2 * Math.cos(Angle * Math.PI / 180));
        // angle2 is opposite side2 and angle3 opposite side1; for 3, 90, 4 they are about 53.13
        // and 36.87.
        double angle2 = getAngleByCosineLaw(side1,side3,side2);
        double angle3 = getAngleByCosineLaw(side2,side3,side1);

        double[] result = new double[5];
        result[0] = side3;
        result[1] = angle2;
        result[2] = angle3;
        result[3] = getThreeSideToArea(side1,side2,side3);
        result[4] = getThreeSideToLength(side1,side2,side3);
        return result;
    }

    //边―角―角 求其他和面积。 输入参数：已知边a, 其对角A, 另一角B  返回参数：分别返回 角C对边c，角B对边b，角C，面积S，周长
    public double[] getSideAngleAngleToOtherAndArea(double side1,double Angle1,double Angle2){
        if(side1 <= 0.0 || (Angle1 + Angle2 >= 180.0) || Angle1 <= 0.0 || Angle2 <= 0.0 || Angle1 >= 180.0 || Angle2 >= 180.0){
            return null;
        }
        double angle3 = 180.0 - Angle1 - Angle2;
        // Law of sines: side2 lies opposite the third angle and side3 opposite Angle2; side 3
        // opposite 36.87 with Angle2 53.13 gives a third angle of 90, side2 5 and side3 4.
        double side2 = side1 * Math.sin(angle3 * Math.PI / 180) / Math.sin(Angle1 * Math.PI / 180);
        double side3 = side2 * Math.sin(Angle2 * Math.PI / 180) / Math.sin(angle3 * Math.PI / 180);

        double[] result = new double[5];
        result[0] = side2;
        result[1] = side3;
        result[2] = angle3;
        result[3] = getThreeSideToArea(side1,side2,side3);
        result[4] = getThreeSideToLength(side1,side2,side3);
        return result;
    }

    //角―边―角 求其他和面积。此边为两角的夹边。 输入参数：角A，两角夹边c，角B  返回参数：分别返回 角A对边a，角B对边b，角C，面积S，周长
    public double[] getAngleSideAngleToOtherAndArea(double Angle1,double side1,double Angle2){
        if(Angle1 <= 0 || (Angle1 + Angle2 >= 180.0) || side1 <= 0.0 || Angle2 <= 0.0 || Angle1 >= 180.0 || Angle2 >= 180.0){
            return null;
        }
        double angle3 = 180.0 - Angle1 - Angle2;
        // side1 lies between the two angles, so it faces angle3; by the law of sines side3 faces
        // Angle1 and side2 faces Angle2, so 36.87, 5, 53.13 gives 3 and 4.
        double side3 = side1 * Math.sin(Angle1 * Math.PI / 180) / Math.sin(angle3 * Math.PI / 180);
        double side2 = side1 * Math.sin(Angle2 * Math.PI / 180) / Math.sin(angle3 * Math.PI / 180);

        double[] result = new double[5];
        result[0] = side3;
        result[1] = side2;
        result[2] = angle3;
        result[3] = getThreeSideToArea(side3,side1,side2);
        result[4] = getThreeSideToLength(side3,side1,side2);
        return result;
    }

    //已知在平面上的三个点(x1,y1),(x2,y2),(x3,y3)，求解三角形的其他信息 输入参数x坐标数组，y坐标数组
    //                                                   返回参数：a,b,c边长，A,B,C角度,面积S，周长c
    public double[] getPointThreeToOtherAndArea(double[] xs,double[] ys){
        // Both arrays must hold at least three values. Two equal points would give a zero-length
        // side, so the triangle is rejected.
        if((xs[0] == xs[1] && ys[0] == ys[1]) || (xs[0] == xs[2] && ys[0] == ys[2]) || (xs[2] == xs[1] && ys[2] == ys[1])){
            return null;
        }
        double[] result = new double[8];
        // Each side is named for the point it faces: result[0] joins points 1 and 2, so it is
        // opposite point 0.
        result[0] = Math.sqrt(Math.pow(xs[1] - xs[2],2) + Math.pow(ys[1] - ys[2],2));
        result[1] = Math.sqrt(Math.pow(xs[0] - xs[2],2) + Math.pow(ys[0] - ys[2],2));
        result[2] = Math.sqrt(Math.pow(xs[0] - xs[1],2) + Math.pow(ys[0] - ys[1],2));

        // Points on one line make one side equal the sum of the others in exact arithmetic; the
        // angle test below adds a second check.
        if((result[0] <= 0.0) || (result[1] <= 0.0) || (result[2] <= 0.0) || ( result[0] + result[1] <= result[2]) || (result[0] + result[2] <= result[1]) || (result[1] + result[2] <= result[0])){
            return null;
        }
        // Angles at points 0, 1 and 2 in turn, each taken between the two sides that meet there.
        result[3] = getAngleByCosineLaw(result[1],result[2],result[0]);
        result[4] = getAngleByCosineLaw(result[0],result[2],result[1]);
        result[5] = getAngleByCosineLaw(result[0],result[1],result[2]);

        if((result[3] <= 0.0) || (result[4] <= 0.0) || (result[5] <= 0.0) || (result[3] + result[4] >= 180.0) || (result[3] + result[5] >= 180.0) || (result[4] + result[5] >= 180.0)){
            return null;
        }
        result[6] = getThreeSideToArea(result[0],result[1],result[2]);
        result[7] = getThreeSideToLength(result[0],result[1],result[2]);

        return result;
    }

    /**
     * Heron's formula with semi-perimeter helpPar; sides 3, 4, 5 give helpPar 6 and sqrt(3*6*2*1)
     * = 6.
     */
    private double getThreeSideToArea(double side1,double side2,double side3){
        double helpPar = (side1 + side2 +side3) / 2.0;
        return Math.sqrt((helpPar-side1)*helpPar*(helpPar - side2)*(helpPar - side3));
    }

    /**
     * Returns the angle between side1 and side2, opposite side3, in degrees; callers pass sides
     * that form a triangle so the cosine stays within [-1, 1].
     */
    private double getAngleByCosineLaw(double side1,double side2,double side3){
        return Math.acos((side1 * side1 + side2 * side2 - side3 * side3)/(2*side1*side2)) * 180 / Math.PI;
    }

    private double getThreeSideToLength(double side1,double side2,double side3) {
        return side1 + side2 +side3;
    }
}
