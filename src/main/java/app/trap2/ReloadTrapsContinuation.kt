package app.trap2

import X.C2_2

 /**
  * Only delegates to repository.b().
  */
 suspend fun reloadTrapsContinuation(repository: C2_2) {
    repository.b()
}
