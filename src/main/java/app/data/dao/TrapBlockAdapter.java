/*
 * Adapts ChangeDao's six populate methods to a Kotlin Function1 so they can be passed as
 * callbacks. The kind fixed at construction chooses the method, and each call casts its argument
 * to ArrayMap and returns Unit.
 */
package app.data.dao;

import androidx.collection.ArrayMap;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

/** Passes a key map to the matching ChangeDao relation loader. */
public final class TrapBlockAdapter implements Function1 {

  public final int kind;
  public final ChangeDao owner;

  public TrapBlockAdapter(ChangeDao owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final Object invoke(Object obj) {
    // An argument that is not an ArrayMap fails here with ClassCastException before any loader
    // runs.
    final ArrayMap map = (ArrayMap) obj;
    switch (this.kind) {
      case 0: {
        this.owner.populateLureChanges(map);
        return Unit.INSTANCE;
      }
      case 1: {
        this.owner.populateTrapLocationChanges(map);
        return Unit.INSTANCE;
      }
      case 2: {
        this.owner.populatePendingTrapChanges(map);
        return Unit.INSTANCE;
      }
      case 3: {
        this.owner.populatePendingStrikeChanges(map);
        return Unit.INSTANCE;
      }
      case 4: {
        this.owner.populateGasChanges(map);
        return Unit.INSTANCE;
      }
      // Every kind other than 0 to 4 loads strikes.
      default: {
        this.owner.populateStrikes(map);
        return Unit.INSTANCE;
      }
    }
  }
}
