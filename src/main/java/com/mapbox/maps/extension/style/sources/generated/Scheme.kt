/*
 * Represents a tile source's scheme as one of two shared instances keyed by a lowercase string;
 * equality, hashing and toString use only that string.
 */
package com.mapbox.maps.extension.style.sources.generated

/**
 * Influences the y direction of the tile coordinates.
 */
class Scheme private constructor(
  val value: String,
) {
  override fun equals(other: Any?): Boolean {
      return when {
          this === other -> true
          other !is Scheme -> false
          else -> this.value == other.value
      }
  }
  
  override fun hashCode(): Int = value.hashCode()
  
  override fun toString(): String = "Scheme(value=$value)"
  
  companion object {
    /**
     * Slippy map tilenames scheme.
     */
    @JvmField
    val XYZ = Scheme("xyz")
    
    /**
     * OSGeo spec scheme.
     */
    @JvmField
    val TMS = Scheme("tms")
    
    /**
     * Accepts only the uppercase constant names, so valueOf("TMS") returns TMS while
     * valueOf("tms") throws RuntimeException.
     */
    @JvmStatic
    fun valueOf(`value`: String): Scheme = when(value) {
        "XYZ" -> XYZ
        "TMS" -> TMS
        else -> throw RuntimeException("Scheme.valueOf does not support [${value}]")
    }
  }
}
