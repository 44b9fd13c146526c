/*
 * Empty interface that declares nothing itself and only inherits MarkerInterface.
 */
package app.core;

public interface BarcodeScannerCreatorMarker extends MarkerInterface {
}
