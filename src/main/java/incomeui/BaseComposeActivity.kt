package incomeui

import androidx.appcompat.app.AppCompatActivity

/** Base of the income pages, which draw with Compose (and may host fragments). */
abstract class BaseComposeActivity : AppCompatActivity()
