package random

import kotlin.random.Random

object RandomSource {
    val random: Random = Random.Default
}
