package com.valvavan.recall

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zallerix.map.fragment.HomeFragment

/** The launcher screen, opened by every widget tap: shows the map home screen. */
class EntranceActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_entrance)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.container, HomeFragment()).commit()
        }
    }
}
