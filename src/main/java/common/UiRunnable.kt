package common

/** The Main-thread renderers of app.task.BackgroundTask (owner, case, data). */
typealias UiRunnable = app.task.BackgroundTask
