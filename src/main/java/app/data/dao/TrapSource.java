package app.data.dao;

import app.local.LocalTrap;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Marker interface with no members.
 */
public interface TrapSource {

  /** Inserts the trap or replaces the stored row with the same id. */
  Object upsert(LocalTrap trap, Continuation<? super Unit> continuation);

  /**
   * Removes the traps whose id is not in [ids] and that wait for no upload; an empty list clears
   * every such trap.
   */
  Object deleteAndClearIfEmpty(List<String> ids, Continuation<? super Unit> continuation);

  /** Removes the traps whose id is not in [ids] and that wait for no upload. */
  Object deleteAllTraps(List<String> ids, Continuation<? super Unit> continuation);

  /** Emits the traps in no group again whenever the Trap table changes. */
  Flow<List<LocalTrap>> observePersonalTraps();

  /** The trap with this id, or null when there is none. */
  Object selectById(String id, Continuation<? super LocalTrap> continuation);

  /** Renames the trap with this id. */
  Object setName(String id, String name, Continuation<? super Unit> continuation);

  /** The trap whose device has this serial, or null when there is none. */
  Object findBySerial(long serial, Continuation<? super LocalTrap> continuation);

  /** The trap with this id with its strikes, gas and lure changes, again on each change; null when there is none. */
  Flow<app.local.TrapWithEvents> observeWithEvents(String id);

  /** The personal traps ({@link #observePersonalTraps()}), under the name TrapViewModel reads. */
  default Flow<List<LocalTrap>> getTraps() {
    return observePersonalTraps();
  }
}
