/*
 * Builds MapView objects from a configured MapView that supplies the layer set and the viewport.
 * Both builders copy the configured layers and write three feature layers into empty slots: an
 * IdLayer, a StringLayer holding the feature id, and a NamedLayer. They then choose a centre and a
 * frame. When zoomLevel is 0 and a feature is known, pickLevel picks the first zoom level on which
 * both the feature's distance from the origin and its extent fit the viewport. A default target,
 * when set, overrides the feature or id passed in, and applyStyle turns a StyleFactory failure
 * into a CodedException.
 */
package com.briravio.application;

import com.briravio.core.map.MapView;
import com.briravio.core.map.StyleRequest;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.binding.CodedException;
import com.briravio.portal.presentation.Marker;
import com.briravio.portal.presentation.NamedStyle;
import com.briravio.portal.presentation.StyleException;
import com.briravio.portal.presentation.StyleFactory;
import com.briravio.portal.layer.Layer;
import com.briravio.portal.layer.StringLayer;
import com.briravio.portal.presentation.render.location.FeatureLocation;
import com.briravio.portal.presentation.render.location.Location;
import com.briravio.portal.presentation.render.location.OffsetLocation;
import com.briravio.portal.presentation.render.location.OriginLocation;
import com.briravio.portal.style.impl.CompositeStyler;
import com.briravio.portal.style.impl.IdLayer;
import com.briravio.portal.style.impl.NamedLayer;
import com.briravio.portal.presentation.style.frame.Rect;
import com.briravio.portal.broker.CacheException;
import com.briravio.portal.data.model.Document;
import com.briravio.portal.data.geo.gml.Bounds;

import java.util.Map;

/*
 * Factory that resolves a map view based on a given query from the presentation, a default map view, and a config object
 */
public class MapViewFactory {
    /*
     * Pick the appropriate map extent based on an offset
     */
    private Rect pickLevel(double offset) {
        // Levels are tried in array order and the first fit wins, so the order of zoomLevels sets
        // the preference. Example: an offset of 1000 on a level of width and height 10 gives
        // 1000/10+70 = 170, which fits a viewport of 200 columns and 180 rows.
        for(int ii=0;ii<zoomLevels.length;ii++) {
            // try for a zoom level that can best fit our map contents
            if((offset/zoomLevels[ii].getWidth()+70)<config.getViewport().getCols() &&
               (offset/zoomLevels[ii].getHeight()+70)<config.getViewport().getRows()) {
                return zoomLevels[ii];
            }
        }
            
        // When nothing fits, a hidden viewport falls back on its own frame. Otherwise null is
        // returned, and buildView and the type-0 case of buildLayerView replace it with the last
        // zoom level.
        if(!(config.getViewport().isVisible()) && zoomLevels.length != 0) {
             return config.getViewport().getFrame();            
         }
        
        return null;
    }
    
    private Rect[] zoomLevels;
    
    private CompositeStyler primaryLayer;
    private CompositeStyler secondaryLayer;
    private CompositeStyler tertiaryLayer;

    /**
     * mode 2 makes both builders keep the viewport's own frame, and kind 3 forces the centre back
     * to the origin; both start at 0.
     */
    private int mode = 0;
    private int kind = 0;
    private Document defaultTarget = null;

    private MapView config;

    private Map params;
    
    public MapViewFactory(
            CompositeStyler primaryLayer,
            CompositeStyler secondaryLayer,
            CompositeStyler tertiaryLayer,
            Map params, 
            MapView config,
            String profile,
            Rect[] zoomLevels
    ) {
        this.primaryLayer = primaryLayer;
        this.secondaryLayer = secondaryLayer;
        this.tertiaryLayer = tertiaryLayer;
        this.params = params;
        this.config = config;
        this.zoomLevels = zoomLevels;
    }
   
    public int getMode() {
        return mode;
    }
    
    public int getKind() {
        return kind;
    }
    
    public MapView buildLayerView(
            String IFOI_ID,
            boolean zoomUnset,
            int zoomLevel,
            boolean highlight,
            boolean origin,
            int type,
            PortalConfig portalConfig
    ) {
        // fall back on the default target when no highlight is requested
        if(!highlight && this.defaultTarget != null) {
            IFOI_ID = this.defaultTarget.getId();
            highlight = true;
        }

        // A failed cache lookup leaves feature null. The view is then centred on the origin and no
        // zoom is computed, but the id still goes into the StringLayer.
        Document feature = null;        
        try {
            feature = portalConfig.getSettings().getDocument(IFOI_ID);
        } catch(CacheException e) {
            // go with fall-back case
        }

        Location origin_l0 = new OriginLocation();
        FeatureLocation origin_l = null;
        if(feature != null) {
            origin_l = new FeatureLocation(feature.getGeometry());
        }

        // The layer set needs at least three null slots; with fewer, one of the three indexes
        // stays -1 and the writes below throw.
        Layer[] layers_l = config.getLayerSet().getItems();        
        Layer[] newLayers_l = new Layer[layers_l.length];
        
        int newIFOI_IFOP = -1;
        int newIFOI_VALUES = -1;
        int newIFOI_ID = -1;
                
        // selectable features of shape type 1 or 7 take the first free slots, all others the last ones
        if(feature != null && feature.isSelectable() &&
                (feature.getGeometry().getTypeId() == 1 || feature.getGeometry().getTypeId() == 7)) {
             // In the forward scan, the first free slot gets the IdLayer, the second the
             // StringLayer and the third the NamedLayer. With free slots 0, 1, 3 and 4 they land
             // in 0, 1 and 3.
             for(int ii=0;ii<layers_l.length;ii++) { 
                if(layers_l[ii] == null) {
                    if(newIFOI_IFOP == -1) {
                        newIFOI_IFOP = ii;
                    } else if(newIFOI_VALUES == -1) {
                        newIFOI_VALUES = ii;
                    } else if(newIFOI_ID == -1) {
                        newIFOI_ID = ii;
                    }
                }
                newLayers_l[ii] = layers_l[ii];
             }
		} else {
	        // The backward scan takes the last three free slots in reverse, so the NamedLayer
	        // still sits highest. With free slots 0, 1, 3 and 4 the layers go to 1, 3 and 4, and
	        // slot 0 stays empty.
	        for(int ii=layers_l.length-1;ii>=0;ii--) { 
	            if(layers_l[ii] == null) {
	                if(newIFOI_ID == -1) {
	                    newIFOI_ID = ii;
	                } else if(newIFOI_VALUES == -1) {
	                    newIFOI_VALUES = ii;
	                } else if(newIFOI_IFOP == -1) {
	                    newIFOI_IFOP = ii;
	                }
	            }
	            newLayers_l[ii] = layers_l[ii];
	        }
		}
        newLayers_l[newIFOI_IFOP] = new IdLayer("ifoi");
        newLayers_l[newIFOI_VALUES] = new StringLayer(IFOI_ID);
        newLayers_l[newIFOI_ID] = new NamedLayer("ifoi");
        
        Location location = (!zoomUnset && origin_l != null)?origin_l:origin_l0;
        
        Rect zoom = config.getViewport().getFrame();        

        if(zoomLevel == 0 && origin_l != null && feature != null && origin_l0 != null && secondaryLayer != null) {
            double xOffs = origin_l.getX() - origin_l0.getX();
            double yOffs = origin_l.getY() - origin_l0.getY();
            Bounds bds = feature.getGeometry().getBounds();
            double xW = bds.getMaxX() - bds.getMinX();
            double yW = bds.getMaxY() - bds.getMinY();
            // maxOffs is the largest of the feature's distance from the origin on either axis and
            // the feature's width or height. Example: offsets 30 and -50 with bounds of 20 by 10
            // give 50.
            double maxOffs = Math.max(Math.max(Math.abs(xOffs),Math.abs(yOffs)),Math.max(xW,yW));
            zoom = pickLevel(maxOffs);
            // Type 0 centres halfway between the origin and the feature when a level fits;
            // otherwise it takes the last zoom level centred on the feature. Type 1 centres on the
            // feature and type 2 on the origin, while other types keep the centre chosen above.
            if(type == 0 && zoom != null) {
                location = new OffsetLocation(xOffs/2.0+origin_l0.getX(),origin_l0.getY()+yOffs/2.0);
            } else if(type == 0 && zoom == null) {
                zoom = zoomLevels[zoomLevels.length-1];
                location = origin_l;
            } else if(type == 1) {
                location = origin_l;
            } else if(type == 2) {
                location = origin_l0;
            }
        }
        
        if(kind == 3) {
            location = new OriginLocation();
        }
        
        // Mode 2 falls back on the configured viewport frame, and so does a null zoom, which
        // pickLevel can leave for types other than 0.
        zoom = (mode != 2 && zoom != null)?zoom:config.getViewport().getFrame();
        
        MapView result = new MapView(
                location,
                zoom,
                newLayers_l,
                config.getViewport().getCols(),
                config.getViewport().getRows(),
                config.getViewport().isVisible()
        );
                  
        // highlight is also true when the default target replaced the id, so the target is then
        // marked as selected.
        if (highlight) {
            result.setParameter(StringLayer.SELECTED_KEY,IFOI_ID);
        }
 
        if (origin) {
            result.setParameter(StringLayer.ORIGIN_KEY,IFOI_ID);
        }
        
        return result;
    }

    /**
     * Unlike buildLayerView, the feature layers are written only when a default target exists, and
     * then with the target's id. A plain feature argument only sets the centre and the zoom.
     */
    public MapView buildView(int zoomLevel,Document feature) {
        boolean hasDefault = (defaultTarget != null);
        if(hasDefault) {
            feature = defaultTarget;
        }
        
        Layer[] layers_l = config.getLayerSet().getItems();        
        Layer[] newLayers_l = new Layer[layers_l.length];
        int pseudoIFOI_IFOP = -1;
        int pseudoIFOI_VALUES = -1;
        int pseudoIFOI_ID = -1;
        int voidIFOI = -1;
        int newIFOI_ID = -1;
        int newIFOI_VALUES = -1;
        int newIFOI_IFOP = -1;
        
        // only the fifth to seventh free slots from the end receive the feature layers
        for(int ii=layers_l.length-1;ii>=0;ii--) { 
            if(layers_l[ii] == null) {
                if(pseudoIFOI_IFOP == -1) {
                    pseudoIFOI_IFOP = ii;
                } else if(pseudoIFOI_VALUES == -1) {
                    pseudoIFOI_VALUES = ii;
                } else if(pseudoIFOI_ID == -1) {
                    pseudoIFOI_ID = ii;
                } else if(voidIFOI == -1) {
                    voidIFOI = ii;
                } else if(newIFOI_ID == -1) {
                    newIFOI_ID = ii;
                } else if(newIFOI_VALUES == -1) {
                    newIFOI_VALUES = ii;
                } else if(newIFOI_IFOP == -1) {
                    newIFOI_IFOP = ii;
                }
            }
            newLayers_l[ii] = layers_l[ii];
        }
        
        // Finding the seventh free slot implies that the two before it were found, so this single
        // check guards all three writes. With fewer than seven free slots, no feature layers are
        // added.
        if(hasDefault && newIFOI_IFOP != -1) {   
            newLayers_l[newIFOI_IFOP] = new IdLayer("ifoi");
            newLayers_l[newIFOI_VALUES] = new StringLayer(feature.getId());
            newLayers_l[newIFOI_ID] = new NamedLayer("ifoi");
        }    
        
        Location location;
        Rect zoom;
        if(feature != null) {
            location = new FeatureLocation(feature);
            zoom = config.getViewport().getFrame();
            Location origin = new OriginLocation();
            
            if(zoomLevel == 0 && location != null && origin != null) {   
                double xOffs = location.getX() - origin.getX();
                double yOffs = location.getY() - origin.getY();
                Bounds bds = feature.getGeometry().getBounds();
                // Without bounds the zoom stays the viewport frame, which is not null, so the view
                // is still centred halfway between the origin and the feature.
                if(bds != null) {
                    double xW = bds.getMaxX() - bds.getMinX();
                    double yW = bds.getMaxY() - bds.getMinY();
                    double maxOffs = Math.max(Math.max(Math.abs(xOffs),Math.abs(yOffs)),Math.max(xW,yW));
                    zoom = pickLevel(maxOffs);
                }
                if(zoom != null) {
                    location = new OffsetLocation(xOffs/2.0+origin.getX(),yOffs/2.0+origin.getY());
                } else {
                    zoom = zoomLevels[zoomLevels.length-1];
                }                
            }
        } else {
            Location current = (Location) config.getViewport().getCenter();
            // An origin centre is replaced by a fresh OriginLocation; any other centre object from
            // the viewport is reused as it is.
            location = (current instanceof OriginLocation)?new OriginLocation():current;
            zoom = config.getViewport().getFrame();
        }
        
        if(kind == 3) {
            location = new OriginLocation();
        }    
        
        zoom = (mode != 2)?zoom:config.getViewport().getFrame();
        
        MapView result = new MapView(
                location,
                zoom,
                newLayers_l,
                config.getViewport().getCols(),
                config.getViewport().getRows(),
                config.getViewport().isVisible()
        );
        
        if(hasDefault) {
            result.setParameter(StringLayer.SELECTED_KEY,feature.getId());    
        }
        
        return result;
    }
    
    /**
     * A StyleException is passed into a CodedException with code 0. The result is cast to
     * NamedStyle, so a factory returning another type fails with a ClassCastException.
     */
    public NamedStyle applyStyle(String layerName,String style,float zf,StyleFactory factory,Marker marker) throws CodedException {
        StyleRequest req = new StyleRequest(layerName,style,zf);

        try {
            return (NamedStyle)factory.style(req,marker);                 
        } catch(StyleException e) {
            throw new CodedException(0,e);
        }
    }
}
