/*
 * Lets observers register and takes events to dispatch, and exposes a shared Settings constant
 * built with 6.
 */
package core.sources;

import events.Event;
import events.Observer;

import java.util.ArrayList;

public interface EventSink {
   Settings defaultSink = new Settings(6);

   void addObserver(Observer observer);

   void dispatchEvents(Event event, ArrayList events);
}
