package app.api

/** A server call's outcome (success, message): the client's AuthResult. */
typealias ApiResult = app.core2.AuthResult

/** One signed-in device of the account, as the device list shows it. */
typealias UserInfoHolder = app.core2.DeviceInfo
