package com.briravio.portal.info;

/**
 * Information about a portal, handed out by PortalResources.getPortalInfo; the portal's
 * AssetResolver is one.
 */
public interface PortalInfo {
}
