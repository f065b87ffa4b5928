// Stand-in cloud code for the product's Parse backend (not the product's own server code).
// Written from the app's callers:
//   - FireStats: controler/fire/FireFragment parses the result with
//     new Gson().fromJson(result, model/firestats/FireStats.class)
//   - GetWeatherForLocation: SFRegionDisplayView and widget/WidgetRemoteViewsFactory parse the
//     result with new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss") into model/weather/Weather.
// Both functions return a JSON *string* (the callers use FunctionCallback<String>).

'use strict';

const ZONE_INTENSIVE = 1; // SPFire.ZONE_INTENSIVE
const ZONE_NORDIQUE = 2; // SPFire.ZONE_NORDIQUE

const round = (value, decimals) => {
  const f = Math.pow(10, decimals);
  return Math.round(value * f) / f;
};

const share = (part, total) => (total > 0 ? part / total : 0);

/** Fires and burnt hectares per zone for one year's rows. */
function tally(rows) {
  const t = {
    [ZONE_INTENSIVE]: { fires: 0, hectares: 0 },
    [ZONE_NORDIQUE]: { fires: 0, hectares: 0 },
  };
  for (const row of rows) {
    const zone = row.get('zone');
    if (zone !== ZONE_INTENSIVE && zone !== ZONE_NORDIQUE) continue;
    const superficie = Number(row.get('superficie'));
    t[zone].fires += 1;
    t[zone].hectares += Number.isFinite(superficie) ? superficie : 0;
  }
  return t;
}

/** FireStatsNumber figures (without "average") for one zone out of a year's tally. */
function figures(t, zone) {
  const totalFires = t[ZONE_INTENSIVE].fires + t[ZONE_NORDIQUE].fires;
  const totalHectares = t[ZONE_INTENSIVE].hectares + t[ZONE_NORDIQUE].hectares;
  return {
    fires: t[zone].fires,
    firePurcentage: share(t[zone].fires, totalFires),
    hectares: t[zone].hectares,
    hectaresPurcentage: share(t[zone].hectares, totalHectares),
  };
}

/** Rounds the figures the way the app shows them (FireStatsNumber prints doubles as they are). */
function tidy(f) {
  return {
    fires: round(f.fires, 1),
    firePurcentage: round(f.firePurcentage, 4),
    hectares: round(f.hectares, 1),
    hectaresPurcentage: round(f.hectaresPurcentage, 4),
  };
}

/**
 * FireStats (no parameters). Returns a JSON string:
 *   {"intensive": FireStatsNumber, "nordique": FireStatsNumber}
 * FireStatsNumber = {fires, firePurcentage, hectares, hectaresPurcentage, average}
 *   fires / hectares: this (calendar, UTC) year's fire count and summed "superficie" in the zone;
 *   firePurcentage / hectaresPurcentage: the zone's share (0..1) of both zones' total this year;
 *   average: the same four figures averaged over the earlier years present in SPFires
 *            (each figure is computed per earlier year, then averaged); omitted when there is none.
 */
Parse.Cloud.define('FireStats', async () => {
  const query = new Parse.Query('SPFires');
  query.exists('date'); // never an empty where (see BUILD.md: count()/estimates on empty where)
  query.select('zone', 'superficie', 'date');
  const rows = await query.findAll({ useMasterKey: true, batchSize: 1000 });

  const currentYear = new Date().getUTCFullYear();
  const byYear = new Map();
  for (const row of rows) {
    const date = row.get('date');
    if (!(date instanceof Date)) continue;
    const year = date.getUTCFullYear();
    if (year > currentYear) continue;
    if (!byYear.has(year)) byYear.set(year, []);
    byYear.get(year).push(row);
  }

  const thisYear = tally(byYear.get(currentYear) || []);
  const earlierYears = [...byYear.keys()].filter((y) => y < currentYear).sort();
  const earlierTallies = earlierYears.map((y) => tally(byYear.get(y)));

  const zoneStats = (zone) => {
    const result = tidy(figures(thisYear, zone));
    if (earlierTallies.length > 0) {
      const sum = { fires: 0, firePurcentage: 0, hectares: 0, hectaresPurcentage: 0 };
      for (const t of earlierTallies) {
        const f = figures(t, zone);
        for (const k of Object.keys(sum)) sum[k] += f[k];
      }
      const avg = {};
      for (const k of Object.keys(sum)) avg[k] = sum[k] / earlierTallies.length;
      result.average = tidy(avg);
    }
    return result;
  };

  return JSON.stringify({
    intensive: zoneStats(ZONE_INTENSIVE),
    nordique: zoneStats(ZONE_NORDIQUE),
  });
});

const pad = (n) => String(n).padStart(2, '0');

/** yyyy-MM-dd in the server's local time zone (WeatherForecast parses "day" with that pattern). */
function localDay(date) {
  return `${date.getFullYear()}-${pad(date.getMonth() + 1)}-${pad(date.getDate())}`;
}

/** yyyy-MM-dd'T'HH:mm:ss in the server's local time zone (the Gson date format of the callers). */
function localDateTime(date) {
  return `${localDay(date)}T${pad(date.getHours())}:${pad(date.getMinutes())}:${pad(date.getSeconds())}`;
}

/** One WeatherForecast from a station's per-day entry, made at "now". */
function forecastFor(entry, now) {
  return {
    day: localDay(now),
    temperature: String(entry.temperature), // WeatherForecast.temperature is a String
    weatherIcon: entry.weatherIcon, // OpenWeatherMap-style code, e.g. "01d"
    humidity: Math.round(entry.humidity), // Integer, percent
    windSpeed: entry.windSpeed, // float, km/h
    windDirection: entry.windDirection, // float, degrees
    windCode: entry.windCode, // e.g. "NE"
    code: entry.code, // Integer condition code, e.g. 800
    lastupdate: localDateTime(now),
  };
}

function checkCoordinate(params, name, min, max) {
  const value = params[name];
  if (value === undefined || value === null) {
    throw new Parse.Error(Parse.Error.VALIDATION_ERROR, `Missing parameter "${name}".`);
  }
  if (typeof value !== 'number' || !Number.isFinite(value)) {
    throw new Parse.Error(Parse.Error.VALIDATION_ERROR, `Parameter "${name}" must be a number.`);
  }
  if (value < min || value > max) {
    throw new Parse.Error(Parse.Error.VALIDATION_ERROR, `Parameter "${name}" must be between ${min} and ${max}.`);
  }
  return value;
}

/**
 * GetWeatherForLocation ({lat, lon} numbers). Returns a JSON string of Weather:
 *   {"city": station name, "toDay": WeatherForecast, "forecast": [today, tomorrow]}
 * taken from the WeatherStation row nearest to the point; day offset 0 of the station's "days"
 * is today's forecast, offset 1 tomorrow's. Every entry of "forecast" carries as "day" the date the
 * forecast was made (today, the server's local date): SFRegionDisplayView shows forecasts[0] with
 * that date and forecasts[1] with one day added (WeatherForecast.getDisplayDate(true)).
 */
Parse.Cloud.define('GetWeatherForLocation', async (request) => {
  const params = request.params || {};
  const lat = checkCoordinate(params, 'lat', -90, 90);
  const lon = checkCoordinate(params, 'lon', -180, 180);

  // Nearest station computed here: near()/$nearSphere needs PostGIS, which this PostgreSQL lacks.
  const query = new Parse.Query('WeatherStation');
  query.exists('location');
  const stations = await query.findAll({ useMasterKey: true });
  let station = null;
  let best = Infinity;
  const here = new Parse.GeoPoint(lat, lon);
  for (const s of stations) {
    const d = here.kilometersTo(s.get('location'));
    if (d < best) {
      best = d;
      station = s;
    }
  }
  if (!station) {
    throw new Parse.Error(Parse.Error.OBJECT_NOT_FOUND, 'No weather station available.');
  }

  const days = (station.get('days') || []).slice().sort((a, b) => a.offset - b.offset);
  if (days.length === 0) {
    throw new Parse.Error(Parse.Error.OBJECT_NOT_FOUND, `Weather station ${station.get('name')} has no data.`);
  }

  const dayEntry = (offset) => days.find((d) => d.offset === offset) || days[days.length - 1];
  const now = new Date();
  const today = forecastFor(dayEntry(0), now);
  const tomorrow = forecastFor(dayEntry(1), now);

  return JSON.stringify({
    city: station.get('name'),
    toDay: today,
    forecast: [today, tomorrow],
  });
});
