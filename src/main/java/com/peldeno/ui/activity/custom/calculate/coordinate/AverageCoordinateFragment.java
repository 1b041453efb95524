/*
 * Computes the mean N, E and Z of the survey points held by the parent calculation fragment and
 * broadcasts them. onClickCalculate sums each coordinate and divides by the point count. It then
 * posts an OnAverageCoordinateResultEvent carrying the averages plus a copy of the input points
 * with the average point appended last. The activity and the result fragment receive that event
 * through the default EventBus.
 */
package com.peldeno.ui.activity.custom.calculate.coordinate;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.calculate.distance.AreaAndPerimeterCalculateFragment;
import com.peldeno.utils.SurveyData;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class AverageCoordinateFragment extends AreaAndPerimeterCalculateFragment
{
    
    @Override
    public View getContentView(LayoutInflater inflater)
    {
        return inflater.inflate(R.layout.skin_calculate_fragment_average_coordinate, null);
    }
    
    @Override
    public void onClickCalculate()
    {
        // With no points there is nothing to average, and returning here also keeps the divisions
        // below from dividing by zero.
        if (getData().size() == 0)
        {
            Toast.makeText(getActivity(), R.string.SurfaceManagerOperationDenyForNoData, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        
        double sumN = 0;
        double sumE = 0;
        double sumZ = 0;
        
        for (SurveyData.SurveyPoint point : getData())
        {
            sumN += point.N;
            sumE += point.E;
            sumZ += point.Z;
        }
        
        // Example: points (10, 20, 1) and (20, 40, 3) sum to (30, 60, 4), and dividing by 2 gives
        // (15, 30, 2).
        double averageN = sumN / getData().size();
        double averageE = sumE / getData().size();
        double averageZ = sumZ / getData().size();
        
        OnAverageCoordinateResultEvent event = new OnAverageCoordinateResultEvent(averageN, averageE, averageZ);
        
        // A new list, so appending the average point does not add it to the fragment's own data.
        ArrayList<SurveyData.SurveyPoint> points = new ArrayList<>();
        points.addAll(getData());
        
        SurveyData.SurveyPoint averagePoint = new SurveyData.SurveyPoint();
        averagePoint.N = averageN;
        averagePoint.E = averageE;
        averagePoint.Z = averageZ;
        
        points.add(averagePoint);
        
        event.setPoints(points);
        
        EventBus.getDefault().post(event);
    }
    
    /**
     * Carries the three averages and, through setPoints, the input points followed by the average.
     * points stays null until setPoints is called.
     */
    public static class OnAverageCoordinateResultEvent
    {
        
        private double N;
        private double E;
        private double Z;
        
        private ArrayList<SurveyData.SurveyPoint> points;
        
        public void setPoints(ArrayList<SurveyData.SurveyPoint> points)
        {
            this.points = points;
        }
        
        public ArrayList<SurveyData.SurveyPoint> getPoints()
        {
            return points;
        }
        
        public OnAverageCoordinateResultEvent(double n, double e, double z)
        {
            N = n;
            E = e;
            Z = z;
        }
        
        public double getN()
        {
            return N;
        }
        
        public double getE()
        {
            return E;
        }
        
        public double getZ()
        {
            return Z;
        }
    }
}
