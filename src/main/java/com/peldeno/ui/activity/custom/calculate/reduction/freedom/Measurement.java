/*
 * Computes the 3D position of a point C from two known stations A and B, given the slope distance
 * and vertical angle measured from each station to C. SetData holds all the state: setSiteAB
 * stores the stations, setTargetC splits each slope distance into horizontal and vertical parts,
 * calculateCZ averages two height estimates, and calculateCXY intersects the horizontal-distance
 * circles around A and B, choosing a candidate by a left/right flag. The calls must run in that
 * order before the getters, because each step reads fields set by the earlier ones. The nested
 * test class pushes four fixed cases through that sequence and prints the results.
 */
package com.peldeno.ui.activity.custom.calculate.reduction.freedom;

public class Measurement {
    /**
     * Runs the four fixed cases one after another and only prints; nothing is compared or
     * asserted.
     */
    public static void main(String[] args) {
        Measurement.test test = new Measurement.test();
        test.test1();
        test.test2();
        test.test3();
        test.test4();
    }

    /**
     * Each test builds a fresh SetData, calls the setters and both calculations in the required
     * order, then prints C and both side candidates under a label saying which side holds the
     * expected answer.
     */
    static class test {
        public void test1() {
            System.out.println("测试1 左侧为正确结果");
            Measurement.SetData data = new Measurement.SetData();
            // A is at the origin and B is at (-3.254, -2.182), so the baseline is sloped and bY <
            // aY, which sends this case through the general branch and the final left/right
            // exchange.
            data.setSiteAB(0.0D, 0.0D, 0.0D, -3.254D, -2.182D, 0.464D);
            data.setTargetC(9.835D, 9.653D, 0.0805D, 0.3518D, true);
            data.calculateCZ();
            data.calculateCXY();
            double[] cxyz = data.getCXYZ();
            System.out.println("x:" + cxyz[0]);
            System.out.println("y:" + cxyz[1]);
            System.out.println("z:" + cxyz[2]);
            double[] leftXY = data.getLeftXY();
            double[] rightXY = data.getRightXY();
            System.out.println("左");
            System.out.println("x:" + leftXY[0]);
            System.out.println("y:" + leftXY[1]);
            System.out.println("右");
            System.out.println("x:" + rightXY[0]);
            System.out.println("y:" + rightXY[1]);
        }

        public void test2() {
            System.out.println("测试2 右侧为正确结果");
            Measurement.SetData data = new Measurement.SetData();
            // bX is 2.69567e-5 rather than zero, so tg is about 3.98 / 2.7e-5 ≈ 1.5e5 and the
            // general sloped branch runs, not the bX == aX branch; bY > aY, so no exchange
            // follows.
            data.setSiteAB(0.0D, 0.0D, 0.0D, 3.981808D, 2.69567E-5D, 0.477587D);
            data.setTargetC(9.640839D, 9.9268439D, 0.67436D, 0.57144D, false);
            data.calculateCZ();
            data.calculateCXY();
            double[] cxyz = data.getCXYZ();
            System.out.println("x:" + cxyz[0]);
            System.out.println("y:" + cxyz[1]);
            System.out.println("z:" + cxyz[2]);
            double[] leftXY = data.getLeftXY();
            double[] rightXY = data.getRightXY();
            System.out.println("左");
            System.out.println("x:" + leftXY[0]);
            System.out.println("y:" + leftXY[1]);
            System.out.println("右");
            System.out.println("x:" + rightXY[0]);
            System.out.println("y:" + rightXY[1]);
        }

        public void test3() {
            System.out.println("测试3 右侧为正确结果");
            Measurement.SetData data = new Measurement.SetData();
            data.setSiteAB(2564700.837D, 440327.141D, 16.748D, 2564602.747D, 440253.722D, 15.381D);
            // An angle of 359.414° has a negative sine, so hAC ≈ -62.536 × sin(0.5856°) ≈ -0.64
            // and C's height estimate from A lies below A.
            data.setTargetC(62.5358029499567D, 61.8832303449333D, 359.414444444444D, 0.62625D, false);
            data.calculateCZ();
            data.calculateCXY();
            double[] cxyz = data.getCXYZ();
            System.out.println("x:" + cxyz[0]);
            System.out.println("y:" + cxyz[1]);
            System.out.println("z:" + cxyz[2]);
            double[] leftXY = data.getLeftXY();
            double[] rightXY = data.getRightXY();
            System.out.println("左");
            System.out.println("x:" + leftXY[0]);
            System.out.println("y:" + leftXY[1]);
            System.out.println("右");
            System.out.println("x:" + rightXY[0]);
            System.out.println("y:" + rightXY[1]);
        }

        public void test4() {
            System.out.println("测试4 左侧为正确结果");
            Measurement.SetData data = new Measurement.SetData();
            // The same two stations as test3 with A and B exchanged, distances and angles
            // exchanged and the side flag inverted, so both runs describe the same C; here bY >
            // aY, so no exchange runs.
            data.setSiteAB(2564602.747D, 440253.722D, 15.381D, 2564700.837D, 440327.141D, 16.748D);
            data.setTargetC(61.8832303449333D, 62.5358029499567D, 0.62625D, 359.414444444444D, true);
            data.calculateCZ();
            data.calculateCXY();
            double[] cxyz = data.getCXYZ();
            System.out.println("x:" + cxyz[0]);
            System.out.println("y:" + cxyz[1]);
            System.out.println("z:" + cxyz[2]);
            double[] leftXY = data.getLeftXY();
            double[] rightXY = data.getRightXY();
            System.out.println("左");
            System.out.println("x:" + leftXY[0]);
            System.out.println("y:" + leftXY[1]);
            System.out.println("右");
            System.out.println("x:" + rightXY[0]);
            System.out.println("y:" + rightXY[1]);
        }
    }

    public static class SetData {
        /**
         * Station coordinates, with X taken from the x_ arguments and Y from the y_ arguments of
         * setSiteAB.
         */
        private double aX = 0.0D;
        private double aY = 0.0D;
        private double aZ = 0.0D;
        private double bX = 0.0D;
        private double bY = 0.0D;
        private double bZ = 0.0D;
        /**
         * Result point; calculateCXY leaves cX holding the y_ coordinate and cY the x_ coordinate.
         */
        private double cX = 0.0D;
        private double cY = 0.0D;
        private double cZ = 0.0D;
        /**
         * The two intersection candidates; they are only filled when the circles cross and are
         * zeroed when C is unique.
         */
        private double leftX = 0.0D;
        private double leftY = 0.0D;
        private double rightX = 0.0D;
        private double rightY = 0.0D;
        private boolean onLeft;
        private double disAB;
        private double disAC;
        private double disBC;
        private double angleAC;
        private double angleBC;
        /**
         * Horizontal projections of the distances; horDisAC and horDisBC are the circle radii
         * around A and B.
         */
        private double horDisAB;
        private double horDisAC;
        private double horDisBC;
        /**
         * Height differences from A and from B to C, set by calculateCZ.
         */
        private double hAC;
        private double hBC;

        /**
         * Each point is passed with its y_ coordinate first; the final swap in calculateCXY
         * returns results in this same order.
         */
        public void setSiteAB(double y_a, double x_a, double z_a, double y_b, double x_b, double z_b) {
            this.aX = x_a;
            this.aY = y_a;
            this.aZ = z_a;
            this.bX = x_b;
            this.bY = y_b;
            this.bZ = z_b;
            this.disAB = Math.sqrt((this.bX - this.aX) * (this.bX - this.aX) + (this.bY - this.aY) * (this.bY - this.aY) + (this.bZ - this.aZ) * (this.bZ - this.aZ));
        }

        /**
         * Angles are in degrees from the horizontal: cos gives the horizontal part, so at 0° the
         * whole distance is horizontal. Must run before calculateCZ and calculateCXY.
         */
        public void setTargetC(double dis_ac, double dis_bc, double angle_ac, double angle_bc, boolean leftRight) {
            this.disAC = dis_ac;
            this.disBC = dis_bc;
            this.angleAC = angle_ac;
            this.angleBC = angle_bc;
            this.horDisAC = this.disAC * Math.cos(Math.toRadians(this.angleAC));
            this.horDisBC = this.disBC * Math.cos(Math.toRadians(this.angleBC));
            this.onLeft = leftRight;
        }

        /**
         * Averages the two height estimates aZ + hAC and bZ + hBC. In test1, hAC ≈ 9.835 ×
         * sin(0.0805°) ≈ 0.0138 and hBC ≈ 9.653 × sin(0.3518°) ≈ 0.0593, so cZ ≈ (0.0138 + 0.464 +
         * 0.0593) / 2 ≈ 0.269.
         */
        public void calculateCZ() {
            this.hAC = this.disAC * Math.sin(Math.toRadians(this.angleAC));
            this.hBC = this.disBC * Math.sin(Math.toRadians(this.angleBC));
            this.cZ = (this.aZ + this.hAC + (this.bZ + this.hBC)) * 0.5D;
        }

        /**
         * tg becomes infinite when bX == aX, and NaN when A and B share plan coordinates; tg == 0
         * means bY == aY. Either way, the bX == aX tests below take over. A and B must differ in
         * plan, since a divides by horDisAB.
         */
        public void calculateCXY() {
            double tg = (this.bY - this.aY) / (this.bX - this.aX);
            this.horDisAB = Math.sqrt((this.bX - this.aX) * (this.bX - this.aX) + (this.bY - this.aY) * (this.bY - this.aY));
            boolean paired = false;
            // Circles touching from outside: with horDisAB = 10, AC = 4 and BC = 6, C is the
            // single point 4 along AB from A.
            if (Math.abs(this.horDisAB - (this.horDisAC + this.horDisBC)) < 1.0E-4D) {
                System.out.println("相切！！！！");
                this.rightX = this.rightY = 0.0D;
                if (tg == 0.0D) {
                    this.cY = this.aY;
                    if (this.aX < this.bX) {
                        this.cX = this.aX + this.horDisAC;
                    }

                    if (this.aX > this.bX) {
                        this.cX = this.aX - this.horDisAC;
                    }
                } else if (this.bX == this.aX) {
                    this.cX = this.aX;
                    if (this.bY > this.aY) {
                        this.cY = this.aY + this.horDisAC;
                    }

                    if (this.bY < this.aY) {
                        this.cY = this.aY - this.horDisAC;
                    }
                } else {
                    // On the general-slope path, atan2 gives the direction from A to B, so C is
                    // stepped from A toward B.
                    double approacAngle = Math.atan2(this.bY - this.aY, this.bX - this.aX);
                    this.cX = this.aX + this.horDisAC * Math.cos(approacAngle);
                    this.cY = this.aY + this.horDisAC * Math.sin(approacAngle);
                }

                this.leftX = this.leftY = this.rightX = this.rightY = 0.0D;
            } else if (!(Math.abs(this.horDisAC - this.horDisAB - this.horDisBC) < 1.0E-4D) && !(Math.abs(this.horDisBC - this.horDisAB - this.horDisAC) < 1.0E-4D)) {
                // The 0.005 margin admits baselines slightly longer than the two radii. Beyond it,
                // no branch assigns C or the candidates, and the swap below acts on the values
                // already held.
                if (this.horDisAB < this.horDisAC + this.horDisBC + 0.005D) {
                    System.out.println("相交！！");
                    // Distance along AB from A to the foot of the chord between the two
                    // intersections: AB = 10, AC = 6 and BC = 8 give a = (36 - 64 + 100) / 20 =
                    // 3.6, and then h = √(36 - 12.96) = 4.8.
                    double a = (this.horDisAC * this.horDisAC - this.horDisBC * this.horDisBC + this.horDisAB * this.horDisAB) / (2.0D * this.horDisAB);
                    // distance of the intersection points from line AB
                    double h = Math.sqrt(Math.abs(this.horDisAC * this.horDisAC - a * a));
                    double as;
                    double bs;
                    // AB runs along X only, so the candidates sit at foot Y ± h. The onLeft side
                    // is +h when B has the larger X and -h when bX < aX, so the side follows the
                    // direction from A to B.
                    if (tg == 0.0D) {
                        this.cX = this.aX + (this.bX - this.aX) * a / this.horDisAB;
                        as = this.aY + (this.bY - this.aY) * a / this.horDisAB;
                        bs = h;
                        if (this.onLeft) {
                            this.cY = as + bs;
                            this.leftX = this.cX;
                            this.leftY = this.cY;
                            this.rightX = this.cX;
                            this.rightY = as - bs;
                            if (this.bX < this.aX) {
                                this.cY = as - bs;
                                this.leftY = this.cY;
                                this.rightY = as + bs;
                            }
                        } else if (!this.onLeft) {
                            this.cY = as - bs;
                            this.rightX = this.cX;
                            this.rightY = this.cY;
                            this.leftX = this.cX;
                            this.leftY = as + bs;
                            if (this.bX < this.aX) {
                                this.cY = as + bs;
                                this.rightY = this.cY;
                                this.leftY = as - bs;
                            }
                        }
                    } else if (this.bX == this.aX) {
                        this.cY = this.aY + (this.bY - this.aY) * a / this.horDisAB;
                        as = h;
                        if (this.onLeft) {
                            this.cX = this.aX + (this.bX - this.aX) * a / this.horDisAB - as;
                            this.leftX = this.cX;
                            this.leftY = this.cY;
                            this.rightX = this.aX + (this.bX - this.aX) * a / this.horDisAB + as;
                            this.rightY = this.cY;
                            if (this.bY < this.aY) {
                                this.cX = this.aX + (this.bX - this.aX) * a / this.horDisAB + as;
                                this.leftX = this.cX;
                                this.rightX = this.aX + (this.bX - this.aX) * a / this.horDisAB - as;
                            }
                        } else if (!this.onLeft) {
                            this.cX = this.aX + (this.bX - this.aX) * a / this.horDisAB + as;
                            this.rightX = this.cX;
                            this.rightY = this.cY;
                            this.leftX = this.aX + (this.bX - this.aX) * a / this.horDisAB - as;
                            this.leftY = this.cY;
                            if (this.bY < this.aY) {
                                this.cX = this.aX + (this.bX - this.aX) * a / this.horDisAB - as;
                                this.rightX = this.cX;
                                this.leftX = this.aX + (this.bX - this.aX) * a / this.horDisAB + as;
                            }
                        }
                    } else if (tg != 0.0D) {
                        // Marks that the sign-based pick below needs the correction after the
                        // swap.
                        paired = true;
                        as = this.aX + (this.bX - this.aX) * a / this.horDisAB;
                        bs = this.aY + (this.bY - this.aY) * a / this.horDisAB;
                        // Slope of the chord, perpendicular to AB. Moving h along it shifts X by
                        // h/√(1+k²) and Y by k times that: with tg = 1 and h = 4.8, k = -1 and the
                        // shift is (∓3.394, ±3.394).
                        double verticalTg = -1.0D / tg;
                        if (this.onLeft) {
                            // The onLeft pick always takes the smaller-X candidate, whatever the
                            // direction of AB.
                            this.cX = as - h / Math.sqrt(1.0D + verticalTg * verticalTg);
                            this.cY = (this.cX - as) * verticalTg + bs;
                            this.rightX = h / Math.sqrt(1.0D + verticalTg * verticalTg) + as;
                            this.rightY = bs + verticalTg * (this.rightX - as);
                            this.leftX = this.cX;
                            this.leftY = this.cY;
                        } else if (!this.onLeft) {
                            this.rightX = this.cX = h / Math.sqrt(1.0D + verticalTg * verticalTg) + as;
                            this.rightY = this.cY = (this.cX - as) * verticalTg + bs;
                            this.leftX = as - h / Math.sqrt(1.0D + verticalTg * verticalTg);
                            this.leftY = bs + verticalTg * (this.leftX - as);
                        }
                    }
                }
            } else {
                // C lies on line AB: the larger radius decides whether it is beyond B or behind A.
                // With AB = 10, AC = 15 and BC = 5, C is 15 past A toward B; with AC = 5 and BC =
                // 15, it is 5 behind A.
                System.out.println("在延长线上！");
                this.rightX = this.rightY = 0.0D;
                if (tg == 0.0D) {
                    this.cY = this.aY;
                    if (this.aX < this.bX) {
                        if (this.horDisAC > this.horDisBC) {
                            this.cX = this.aX + this.horDisAC;
                        } else if (this.horDisBC > this.horDisAC) {
                            this.cX = this.aX - this.horDisAC;
                        }
                    } else if (this.bX < this.aX) {
                        // B has the smaller X here, so +horDisAC moves away from B, which puts C
                        // behind A.
                        if (this.horDisAC < this.horDisBC) {
                            this.cX = this.aX + this.horDisAC;
                        } else if (this.horDisBC < this.horDisAC) {
                            this.cX = this.aX - this.horDisAC;
                        }
                    }
                } else if (this.bX == this.aX) {
                    this.rightX = this.rightY = 0.0D;
                    this.cX = this.aX;
                    if (this.aY < this.bY) {
                        if (this.horDisAC > this.horDisBC) {
                            this.cY = this.aY + this.horDisAC;
                        } else if (this.horDisBC > this.horDisAC) {
                            this.cY = this.aY - this.horDisAC;
                        }
                    } else if (this.bY < this.aY) {
                        if (this.horDisAC < this.horDisBC) {
                            this.cY = this.aY + this.horDisAC;
                        } else if (this.horDisBC < this.horDisAC) {
                            this.cY = this.aY - this.horDisAC;
                        }
                    }
                } else {
                    double approacAngle = Math.atan2(this.bY - this.aY, this.bX - this.aX);
                    // A negative step reverses the direction of atan2, placing C on the side of A
                    // away from B. When AC equals BC, the step is -AC.
                    double step = this.horDisAC > this.horDisBC ? this.horDisAC : -this.horDisAC;
                    this.cX = this.aX + step * Math.cos(approacAngle);
                    this.cY = this.aY + step * Math.sin(approacAngle);
                }

                this.leftY = this.leftX = this.rightX = this.rightY = 0.0D;
            }

            // results are stored with X and Y exchanged
            double temp = this.cX;
            this.cX = this.cY;
            this.cY = temp;
            temp = this.leftX;
            this.leftX = this.leftY;
            this.leftY = temp;
            temp = this.rightX;
            this.rightX = this.rightY;
            this.rightY = temp;
            // When the sloped baseline gives two intersections and B lies below A, the left and
            // right candidates are exchanged after the X/Y swap, and C is then re-picked from the
            // exchanged pair by onLeft, so C always equals the side the caller asked for.
            if (paired && this.bY < this.aY) {
                temp = this.leftX;
                this.leftX = this.rightX;
                this.rightX = temp;
                temp = this.leftY;
                this.leftY = this.rightY;
                this.rightY = temp;
                if (this.onLeft) {
                    this.cX = this.leftX;
                    this.cY = this.leftY;
                } else if (!this.onLeft) {
                    this.cX = this.rightX;
                    this.cY = this.rightY;
                }
            }

        }

        /**
         * Each getter returns a new array, so callers can change it without touching the stored
         * result. The order is (y_, x_, height), per the swap in calculateCXY.
         */
        public double[] getCXYZ() {
            double[] cxyz = new double[]{this.cX, this.cY, this.cZ};
            return cxyz;
        }

        /**
         * Zeros whenever C was unique (tangent or on the extension).
         */
        public double[] getLeftXY() {
            double[] leftXY = new double[]{this.leftX, this.leftY};
            return leftXY;
        }

        /**
         * Zeros when C was unique, and it mirrors getLeftXY.
         */
        public double[] getRightXY() {
            double[] rightXY = new double[]{this.rightX, this.rightY};
            return rightXY;
        }
    }
}
