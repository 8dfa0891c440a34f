package app.remote

import model.Project
import model.StrikeId
import model.TrapId
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Converts the model names used in request paths (a trap, a project, a strike) to their id, which
 * is what goes into the path; every other type is left to the next factory.
 */
class ResponseConverterFactory : Converter.Factory() {

    override fun stringConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<*, String>? {
        val rawType = getRawType(type)
        return when {
            TrapId::class.java.isAssignableFrom(rawType) -> Converter<TrapId, String> { it.id }
            Project::class.java.isAssignableFrom(rawType) -> Converter<Project, String> { it.id }
            StrikeId::class.java.isAssignableFrom(rawType) -> Converter<StrikeId, String> { it.id }
            else -> null
        }
    }
}
