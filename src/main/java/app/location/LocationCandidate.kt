package app.location

/** A location picked for a trap, under the name the trap screen's sheet callbacks (app.trap2.EventDispatchLambda) use. */
typealias LocationCandidate = CandidateLocation
