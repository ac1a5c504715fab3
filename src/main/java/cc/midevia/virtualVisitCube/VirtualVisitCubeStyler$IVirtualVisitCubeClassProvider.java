package cc.midevia.virtualVisitCube;

import com.briravio.android.SdkProvider;

/**
 * Interface for a VirtualVisitCubeClassProvider
 */
public interface VirtualVisitCubeStyler$IVirtualVisitCubeClassProvider extends SdkProvider {
	/**
	 * Returns the class representing VirtualVisitCube, built on top of MideVia
	 */
	Class getVirtualVisitCubeClass();
}
