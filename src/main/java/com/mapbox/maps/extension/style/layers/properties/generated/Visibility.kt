/*
 * Represents a layer's visibility as one of two shared instances holding the style string;
 * equality, hashing and toString use only that string.
 */
package com.mapbox.maps.extension.style.layers.properties.generated

/**
 * Whether this layer is displayed.
 */
class Visibility private constructor(
  override val value: String,
) : LayerProperty {
  override fun equals(other: Any?): Boolean {
      return when {
          this === other -> true
          other !is Visibility -> false
          else -> this.value == other.value
      }
  }
  
  override fun hashCode(): Int = value.hashCode()
  
  override fun toString(): String = "Visibility(value=$value)"
  
  companion object {
    /**
     * The layer is shown.
     */
    @JvmField
    val VISIBLE = Visibility("visible")
    
    /**
     * The layer is not shown.
     */
    @JvmField
    val NONE = Visibility("none")
    
    /**
     * Matches the uppercase constant names only, so valueOf("NONE") returns NONE while
     * valueOf("none") throws RuntimeException.
     */
    @JvmStatic
    fun valueOf(`value`: String): Visibility = when(value) {
        "VISIBLE" -> VISIBLE
        "NONE" -> NONE
        else -> throw RuntimeException("Visibility.valueOf does not support [${value}]")
    }
  }
}
