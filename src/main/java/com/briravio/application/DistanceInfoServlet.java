/*
 * Answers a request for one document's location text and prints a single line of three fields: the
 * location, then the x and y values used. process reads id, nb and interfaceCoords and loads the
 * document from AppSettings. It chooses coordinates by the geometry type id. appendDistance adds a
 * formatted distance from the latest GPS fix only when useGps is set and a transformer and a
 * recent fix exist. All of this runs while the RequestLock is held.
 */
package com.briravio.application;

import com.briravio.portal.PortalConfig;
import com.briravio.portal.ShareKeys;
import com.briravio.portal.broker.AppSettings;
import com.briravio.portal.broker.CacheException;
import com.briravio.portal.data.model.Document;
import com.briravio.portal.data.geo.gml.Geometry;
import com.briravio.portal.data.geo.gml.MultiPoint;
import com.briravio.portal.data.geo.gml.Point;
import com.briravio.portal.geometry.proximity.DelegatingDistanceCalculator;
import com.briravio.portal.geometry.proximity.spherical.GreatCircleDistanceCalculator;
import com.briravio.portal.sync.RequestLock;
import com.briravio.portal.usage.UsageTracker;
import com.briravio.portal.userlocator.IPosition;
import com.briravio.portal.userlocator.PositionBuffer;
import com.briravio.portal.userlocator.gps.PositionTracker;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.ServletContext;

public class DistanceInfoServlet extends BaseServlet {

   /**
    * Created on first use and reused; its fraction digits are set again on every formatDistance
    * call.
    */
   private NumberFormat distanceFormat;
   /**
    * While false, appendDistance returns the location unchanged.
    */
   protected boolean useGps = false;
   /**
    * The default, Float.MAX_VALUE, means no upper cut-off for showing a distance.
    */
   protected float maxDistance = Float.MAX_VALUE;

   /**
    * Worked example: 1500 becomes 1.5 with one fraction digit, so the result is "1.5 km". 1000 is
    * not above the threshold and stays in metres with no fraction digits. Zero or a negative value
    * gives "".
    */
   protected final String formatDistance(float distance){
      String result = "";
      if(distance <=0)
      {result = "";
      }
      else{float unit = distance;
           if(distanceFormat==null)
           {distanceFormat = new DecimalFormat();
           }
           if(distance > 1000)
           {distanceFormat.setMaximumFractionDigits(1);
            unit = (unit/1000);
           }
           else{distanceFormat.setMaximumFractionDigits(0);
           }
           String suffix = distance > 1000?" km":" m";
           result = distanceFormat.format(unit)+suffix;
      }
      return result;
   }

   protected String describeLocation(Document layer,PortalConfig config){
      // The document's description must be non-null.
      return layer.getDescription().replace("&nbsp;"," ");
   }

    protected String stripTags(String value){
      // Removes everything from each "<" to the next ">"; a "<" with no closing ">" is kept.
      return value.replaceAll("<[^>]*>","");
    }

   /**
    * hasGeometry receives process's locationToShow. The distance and angle arguments carry the x
    * and y that process chose, and they go to calculator.distance in that order.
    */
   protected String appendDistance(String location,boolean hasGeometry,float distance,float angle ,PortalConfig config)
   { if(useGps && hasGeometry && config.getTransformer()!=null) {
        PositionTracker tracker  = (PositionTracker) config.getPositionTracker();
        boolean hasDevice =  tracker!=null && tracker.hasRecentFix();
        if(hasDevice)
        {PositionBuffer buffer = tracker.getPositions(1);
         if(buffer.size()>0)
         {IPosition currentPos = buffer.getLast();
          DelegatingDistanceCalculator calculator = new DelegatingDistanceCalculator(new GreatCircleDistanceCalculator(config.getTransformer()));
          // The calculator is centred on the latest fix, with Float.MAX_VALUE as its third
          // setting.
          calculator.configure(currentPos.getCenterX(),currentPos.getCenterY(),Float.MAX_VALUE);
          float value = calculator.distance(distance,angle);
          // A result of -1 means no distance; any other value is shown only if it is below
          // maxDistance.
          if(value !=-1 && value <maxDistance)
          {location+=(" ("+formatDistance(value)+")");
          }
         }
        }
      }
      return location;
   }

	@Override
	protected void process(HttpServletRequest request, javax.servlet.http.HttpServletResponse response)
	                                                        throws IOException {
        float distance = 0;
        float angle = 0;
        boolean locationToShow = true;
        // Usage is counted for every request, before the lock is taken.
        UsageTracker.register(getServletContext(), getServletName());
        ServletContext session = getServletContext();
        RequestLock lock = (RequestLock)session.getAttribute(ShareKeys.REQUEST_LOCK);
        AppSettings settings = (AppSettings)session.getAttribute(ShareKeys.APP_SETTINGS);
        PortalConfig config = (PortalConfig)session.getAttribute(ShareKeys.PORTAL_CONFIG);
        PrintWriter writer = response.getWriter();
        try {
            lock.acquire();
            String id = request.getParameter("id");
            String part = request.getParameter("nb");
            int partNumber;
            // A missing, empty or non-numeric nb gives -1, which hides the location for a
            // MultiPoint geometry.
            if(part!=null)
            {try{partNumber = part.length()!=0?Integer.parseInt(part):-1;
                }
                catch(NumberFormatException e){
                  partNumber = -1;
                }
            }
            else{partNumber = -1;
            }
            String alternateLocation = request.getParameter("interfaceCoords");
            Document layer;
            if(id!=null)
            {try {
                 // A CacheException leaves layer null, so the reply keeps "..." and coordinates 0.
                 layer = settings.getDocument(id);
             } catch (CacheException e) {
                 layer = null;
             }
            }
           else{layer = null;
           }
            String location = "...";
            if(layer!=null)
            {String layerDescription = stripTags(describeLocation(layer,config));
             if(layer.hasGeometry()) {
                Geometry geometry = layer.getGeometry();
                // Type id 6 is handled as a MultiPoint, and nb selects one of its points.
                if(geometry.getTypeId()==6)
                {MultiPoint points = (MultiPoint)geometry;
                 // Example: with three points, nb=2 picks the third point, while nb=3 hides the
                 // location.
                 if(partNumber>=0 && partNumber < points.size())
                 {Point point = (Point)points.get(partNumber);
                  distance = point.getX();
                  angle = point.getY();
                 }
                 else{locationToShow = false;
                 }
                }
                else if(geometry.getTypeId()==0)
                {Point point = (Point)geometry;
                 distance = point.getX();
                 angle = point.getY();
                }
                else if(geometry.getTypeId()==1 || geometry.getTypeId()==7)
                {// these types take their coordinates from the request, given as "x::y"
                 // Example: "12.5::40" gives 12.5 and 40. A value without "::" throws an index
                 // exception, and a non-number throws NumberFormatException; either one reaches
                 // doGet.
                 if(alternateLocation!=null && alternateLocation.length()!=0)
                 {String[] coords = alternateLocation.split("::");
                  distance = Float.parseFloat(coords[0]);
                  angle = Float.parseFloat(coords[1]);
                 }
                 else{locationToShow = false;
                 }
                }
                else{locationToShow = false;
                }
             }
             else{locationToShow = false;
             }
             // When locationToShow is false, no distance is appended, but the x and y fields are
             // still printed, as 0 unless they were set.
             location = appendDistance(layerDescription,locationToShow,distance,angle,config);
            }
            // fields are separated by the currency sign
            StringBuffer buffer = new StringBuffer(2048);
            // Example output: "¤Name (1.5 km)¤12.5¤40.0", with the float fields printed in Java's
            // float form.
            writer.println(buffer.append("\u00a4")
                   .append(location)
                   .append("\u00a4")
                   .append(distance)
                   .append("\u00a4")
                   .append(angle).toString());
            // The writer is closed before the lock is released in finally.
            writer.close();
        }
        finally{lock.release();
        }
	}
}
