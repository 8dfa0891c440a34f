/*
 * Immutable record pairing an actual version of any type with compiler, language and expected
 * versions, a file path and a class id.
 */
package core.sources

import metadata.ProtoVersion
import names.ClassId

data class IncompatibleVersionErrorData<out ACTUAL_VERSION>(
    val actualVersion: ACTUAL_VERSION,
    val compilerVersion: Any?,
    val languageVersion: ProtoVersion?,
    val expectedVersion: ProtoVersion?,
    val filePath: String,
    val classId: ClassId
)
